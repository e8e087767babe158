package com.dranevex.stdmobile.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void phoneAndAccount() {
        assertTrue(InputValidator.isValidPhone("13812345678"));
        assertFalse(InputValidator.isValidPhone("23812345678"));
        assertFalse(InputValidator.isValidPhone("1381234567"));
        assertTrue(InputValidator.isValidAccount("a.b@example.com"));
        assertTrue(InputValidator.isValidAccount("13812345678"));
        assertFalse(InputValidator.isValidAccount("a.b@example"));
    }

    @Test
    public void idNumberChecksItsLastDigit() {
        assertTrue(InputValidator.isValidIdNumber("11010519491231002X"));
        assertTrue(InputValidator.isValidIdNumber("11010519491231002x"));
        assertFalse(InputValidator.isValidIdNumber("110105194912310021"));
        assertFalse(InputValidator.isValidIdNumber("11010519491231002"));
    }

    @Test
    public void nameAmountAndNotEmpty() {
        assertTrue(InputValidator.isName("张三"));
        assertFalse(InputValidator.isName("Zhang San"));
        assertTrue(InputValidator.isValidAmount("1.5"));
        assertFalse(InputValidator.isValidAmount("0"));
        assertFalse(InputValidator.isValidAmount("1.5.0"));
        assertTrue(InputValidator.isNotEmpty("a"));
        assertFalse(InputValidator.isNotEmpty("  "));
    }

    @Test
    public void formRules() {
        assertTrue(InputValidator.validate("verify_phone", "13812345678"));
        assertTrue(InputValidator.validate("verify_phone_email", "a@b.cn"));
        assertTrue(InputValidator.validate("verify_password", "abc123"));
        assertFalse(InputValidator.validate("verify_password", "abc12"));
        assertTrue(InputValidator.validate("verify_auth_code", "123456"));
        assertFalse(InputValidator.validate("verify_auth_code", "12a456"));
        assertTrue(InputValidator.validate("email", "a@b.cn"));
        assertFalse(InputValidator.validate("email", "13812345678"));
        assertFalse(InputValidator.validate("verify_not_empty", ""));
        assertFalse(InputValidator.validate("no_such_rule", "x"));
    }
}
