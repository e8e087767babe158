package com.zalneren.hawk;

import android.util.Base64;

/**
 * Keeps values readable: only Base64 encodes them.
 */
public class NoEncryption implements Encryption {

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String encrypt(String key, String value) throws Exception {
        return Base64.encodeToString(value.getBytes("UTF-8"), Base64.DEFAULT);
    }

    @Override
    public String decrypt(String key, String value) throws Exception {
        return new String(Base64.decode(value, Base64.DEFAULT), "UTF-8");
    }
}
