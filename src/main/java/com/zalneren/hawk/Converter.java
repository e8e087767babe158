package com.zalneren.hawk;

/**
 * Serializes a value to text, and restores it with the help of its {@link DataInfo}.
 */
interface Converter {

    <T> String serialize(T value);

    <T> T deserialize(String content, DataInfo dataInfo) throws Exception;
}
