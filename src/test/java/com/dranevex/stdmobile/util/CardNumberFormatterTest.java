package com.dranevex.stdmobile.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardNumberFormatterTest {

    @Test
    public void groupsOfFourAndBack() {
        assertEquals("6222 0202 0011 2233 445", CardNumberFormatter.format("6222020200112233445"));
        assertEquals("6222 0202", CardNumberFormatter.format("622 20 202"));
        assertEquals("6222020200112233445", CardNumberFormatter.normalize("6222 0202 0011 2233 445"));
    }
}
