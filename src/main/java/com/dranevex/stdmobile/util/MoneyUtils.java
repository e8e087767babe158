package com.dranevex.stdmobile.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：服务端金额单位为分，页面显示元（两位小数）或万元（最多六位小数）
 */
public class MoneyUtils {

    // 元 -> "1234.50"
    public static String formatMoney(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // 分 -> 元 "1234.50"
    public static String formatMoney(int cents) {
        return formatCents(cents);
    }

    // 分 -> 元 "1234.50"
    public static String formatCents(int cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    // 分（数字文本） -> 元 "1234.50"
    public static String parseMoney(String cents) {
        return formatCents(Integer.parseInt(cents.trim()));
    }

    // 元 -> 分
    public static int parseCents(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    // 分 -> 万元，去掉末尾的0，如 1500000 -> "1.5"
    public static String formatWanCents(int cents) {
        return strip(BigDecimal.valueOf(cents, 6));
    }

    // 万元 -> 分
    public static int parseWanCents(String wan) {
        return new BigDecimal(wan.trim()).movePointRight(6).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    // 保留scale位小数，去掉末尾的0
    public static String formatDecimal(double value, int scale) {
        return strip(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP));
    }

    private static String strip(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
