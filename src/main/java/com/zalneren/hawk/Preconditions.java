package com.zalneren.hawk;

final class Preconditions {

    private Preconditions() {
    }

    static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message + " should not be null");
        }
    }
}
