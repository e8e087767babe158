/*
 * Prefixes an already encoded payload with the type data needed to rebuild its value, and splits
 * that header off again. encode records a kind digit ('0' plain object, '1' list, '2' map, '3'
 * set) and runtime class names: of the value itself, or of the first element, or of the first key
 * and value. decode loads those classes by name and returns them with the kind and payload as a
 * DataInfo.
 */
package com.zalneren.hawk;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DefaultTypeCipher implements TypeCipher {

    // Format: firstType#secondType#kindV@cipherText
    @Override
    public <T> String encode(String encoded, T value) {
        Preconditions.checkNotNull("Cipher text", encoded);
        Preconditions.checkNotNull("Value", value);

        String firstDataType = "";
        String secondDataType = "";

        char typeId = '0';

        if (List.class.isAssignableFrom(value.getClass())) {
            List<?> list = (List<?>) value;
            typeId = '1';
            // Only the first element's class is recorded, so every element is later decoded as
            // that class. An empty list records no name.
            firstDataType = list.isEmpty() ? firstDataType : list.get(0).getClass().getName();
        } else if (Map.class.isAssignableFrom(value.getClass())) {
            Map<?, ?> map = (Map<?, ?>) value;
            typeId = '2';
            Iterator<?> iterator;
            // The first entry in iteration order stands for all entries; for example, {"a"=1}
            // gives the header java.lang.String#java.lang.Integer#2V@.
            if (!map.isEmpty() && (iterator = map.entrySet().iterator()).hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                firstDataType = entry.getKey().getClass().getName();
                secondDataType = entry.getValue().getClass().getName();
            } else {
                firstDataType = "";
                secondDataType = "";
            }
        } else if (Set.class.isAssignableFrom(value.getClass())) {
            Set<?> set = (Set<?>) value;
            typeId = '3';

            if (!set.isEmpty()) {
                Iterator<?> iterator;
                if ((iterator = set.iterator()).hasNext()) {
                    firstDataType = iterator.next().getClass().getName();
                }
            }
        } else {
            firstDataType = value.getClass().getName();
        }

        // Example: the String "x" with payload P becomes "java.lang.String##0V@P", and an empty
        // list becomes "##1V@P".
        return firstDataType + "#" + secondDataType + "#" + typeId + "V@" + encoded;
    }

    @Override
    public DataInfo decode(String encoded) {
        String[] slices = encoded.split("#");
        String firstClass = slices[0];
        String secondClass = slices[1];

        char kind = slices[2].charAt(0);
        Class<?> valueClass = null;
        Class<?> keyValueClass = null;
        try {
            valueClass = (firstClass == null || firstClass.length() == 0) ? null
                    : Class.forName(firstClass);
        } catch (ClassNotFoundException e) {
        }

        try {
            keyValueClass = (secondClass == null || secondClass.length() == 0) ? null
                    : Class.forName(secondClass);
        } catch (ClassNotFoundException e) {
        }

        String encodedData = extractPayload(slices[slices.length - 1]);

        DataInfo dataInfo = new DataInfo(kind, encodedData, valueClass, keyValueClass);
        return dataInfo;
    }

    private String extractPayload(String encoded) {
        // Everything after the first '@' is the payload, e.g. "0V@abc" yields "abc".
        int index = encoded.indexOf('@');
        if (index == -1) {
            throw new IllegalArgumentException("Text should contain delimiter");
        }
        return encoded.substring(index + 1);
    }
}
