package com.dranevex.stdmobile.util;

/**
 * 银行卡号格式：每4位一组，以空格分隔
 */
public class CardNumberFormatter {

    // "6222020200112233445" -> "6222 0202 0011 2233 445"
    public static String format(String cardNumber) {
        String digits = normalize(cardNumber);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    // Drops the spaces: "6222 0202 001" -> "62220202001"
    public static String normalize(String cardNumber) {
        return cardNumber.replaceAll("\\s", "");
    }
}
