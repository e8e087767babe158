package com.dranevex.stdmobile.util;

import java.util.regex.Pattern;

/**
 * 表单输入校验规则
 */
public class InputValidator {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,15}$");
    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d+)?$");
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * Checks text against a FormValidator rule name; an unknown rule fails.
     */
    public static boolean validate(String rule, String text) {
        switch (rule) {
            case "verify_phone":
                return isValidPhone(text);
            case "verify_phone_email":
                return isValidAccount(text);
            case "verify_password":
                return matches(PASSWORD, text);
            case "verify_auth_code":
                return matches(SMS_CODE, text);
            case "verify_not_empty":
                return isNotEmpty(text);
            case "email":
                return matches(EMAIL, text);
            default:
                return false;
        }
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    // 大陆手机号：1开头的11位数字
    public static boolean isValidPhone(String text) {
        return matches(PHONE, text);
    }

    // 登录账号：手机号或邮箱
    public static boolean isValidAccount(String text) {
        return isValidPhone(text) || matches(EMAIL, text);
    }

    // 中文姓名
    public static boolean isName(String text) {
        return matches(NAME, text);
    }

    // 大于0的金额
    public static boolean isValidAmount(String text) {
        return matches(AMOUNT, text) && Double.parseDouble(text) > 0;
    }

    // 18位居民身份证号，末位为校验码
    public static boolean isValidIdNumber(String text) {
        if (!matches(ID_NUMBER, text)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
