package com.zalneren.hawk;

public interface Encryption {

    /**
     * Whether this encryption can work on the device; HawkComponents falls back to
     * {@link NoEncryption} otherwise.
     */
    boolean isSupported();

    String encrypt(String key, String value) throws Exception;

    String decrypt(String key, String value) throws Exception;
}
