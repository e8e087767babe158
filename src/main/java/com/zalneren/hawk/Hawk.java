package com.zalneren.hawk;

/**
 * The app's key-value store. {@link HawkComponents#init()} builds it once at start.
 */
public final class Hawk {

    private static HawkStore store;

    private Hawk() {
    }

    static void init(HawkComponents components) {
        store = new HawkStore(components);
    }

    public static <T> boolean put(String key, T value) {
        return store.put(key, value);
    }

    public static <T> T get(String key) {
        return store.get(key);
    }

    public static <T> T get(String key, T defaultValue) {
        return store.get(key, defaultValue);
    }

    public static boolean delete(String key) {
        return store.delete(key);
    }

    public static boolean contains(String key) {
        return store.contains(key);
    }
}
