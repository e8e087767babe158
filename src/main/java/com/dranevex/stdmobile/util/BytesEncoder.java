package com.dranevex.stdmobile.util;

import android.util.Base64;

/**
 * 字节数组转 Base64 文本（不换行）
 */
public class BytesEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
