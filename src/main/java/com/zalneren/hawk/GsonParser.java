/*
 * Adapts a supplied Gson instance to the Parser interface, turning objects into JSON and back by a
 * reflective Type.
 */
package com.zalneren.hawk;

import android.text.TextUtils;

import java.lang.reflect.Type;

/**
 * {@link Parser} implementation that uses the Gson library
 */
public final class GsonParser implements Parser {

    private final com.google.gson.Gson gson;

    public GsonParser(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T fromJson(String content, Type type) throws com.google.gson.JsonSyntaxException {
        // Null or empty content yields null instead of reaching Gson.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return gson.fromJson(content, type);
    }

    @Override
    public String toJson(Object content) {
        return gson.toJson(content);
    }
}
