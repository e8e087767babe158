package com.zalneren.hawk;

/**
 * Wraps cipher text with the type information of the stored value, and reads it back.
 */
interface TypeCipher {

    <T> String encode(String encoded, T value);

    DataInfo decode(String encoded);
}
