package com.zalneren.hawk;

/**
 * What {@link TypeCipher#decode} reads back: the kind ('0' object, '1' list, '2' map, '3' set),
 * the stored cipher text and the element classes.
 */
final class DataInfo {

    final char kind;
    final String cipherText;
    final Class<?> firstClass;
    final Class<?> secondClass;

    DataInfo(char kind, String cipherText, Class<?> firstClass, Class<?> secondClass) {
        this.kind = kind;
        this.cipherText = cipherText;
        this.firstClass = firstClass;
        this.secondClass = secondClass;
    }
}
