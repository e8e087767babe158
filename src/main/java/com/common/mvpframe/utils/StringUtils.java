package com.common.mvpframe.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.common.mvpframe.CoreApp;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Base64 编码的图片字节转为 Drawable
     */
    public static Drawable byteToDrawable(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return new BitmapDrawable(CoreApp.getAppContext().getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        return str.replaceAll("\\s", "");
    }
}
