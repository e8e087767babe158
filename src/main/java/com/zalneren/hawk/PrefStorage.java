package com.zalneren.hawk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * {@link Storage} on a private SharedPreferences file.
 */
final class PrefStorage implements Storage {

    private final SharedPreferences preferences;

    PrefStorage(Context context, String tag) {
        preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    @Override
    public <T> boolean put(String key, T value) {
        Preconditions.checkNotNull("key", key);
        return preferences.edit().putString(key, String.valueOf(value)).commit();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key) {
        return (T) preferences.getString(key, null);
    }

    @Override
    public boolean delete(String key) {
        return preferences.edit().remove(key).commit();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
