package com.zalneren.hawk;

/**
 * Key-value persistence of the stored strings.
 */
public interface Storage {

    <T> boolean put(String key, T value);

    <T> T get(String key);

    boolean delete(String key);

    boolean contains(String key);
}
