package com.zalneren.hawk;

import java.lang.reflect.Type;

/**
 * Turns values into text and back.
 */
public interface Parser {

    <T> T fromJson(String content, Type type) throws Exception;

    String toJson(Object content);
}
