package com.dranevex.stdmobile.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilsTest {

    @Test
    public void centsAsYuan() {
        assertEquals("75.00", MoneyUtils.formatCents(7500));
        assertEquals("0.05", MoneyUtils.formatCents(5));
        assertEquals("1234.56", MoneyUtils.formatMoney(123456));
        assertEquals("20.50", MoneyUtils.formatMoney(2050 / 100.0));
        assertEquals("123.45", MoneyUtils.parseMoney("12345"));
        assertEquals(7550, MoneyUtils.parseCents("75.5"));
    }

    @Test
    public void centsAsWan() {
        assertEquals("1.5", MoneyUtils.formatWanCents(1500000));
        assertEquals("0.01", MoneyUtils.formatWanCents(10000));
        assertEquals("150", MoneyUtils.formatWanCents(150000000));
        assertEquals(1500000, MoneyUtils.parseWanCents("1.5"));
        assertEquals(1, MoneyUtils.parseWanCents("0.000001"));
        assertEquals("12.3456", MoneyUtils.formatDecimal(12345600 / 100.0 / 10000.0, 6));
    }
}
