package com.zalneren.hawk;

import java.util.Date;

/**
 * Dates kept in the store as their milliseconds.
 */
public final class CacheStore {

    private CacheStore() {
    }

    public static Date getDate(String key, Date defaultValue) {
        Long time = Hawk.get(key);
        return time == null ? defaultValue : new Date(time);
    }

    public static void putDate(String key, Date date) {
        Hawk.put(key, date.getTime());
    }
}
