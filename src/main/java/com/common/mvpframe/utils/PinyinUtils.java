package com.common.mvpframe.utils;

import java.util.Locale;

/**
 * 拼音工具
 */
public class PinyinUtils {

    /**
     * 拼音的首字母（大写 A-Z），不是字母时为 "#"
     */
    public static String getFirstLetter(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
