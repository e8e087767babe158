package com.zalneren.hawk;

public interface Logger {

    void log(String message);
}
