/*
 * Turns values into JSON through the given Parser and rebuilds them from JSON using the kind and
 * classes in a DataInfo. deserialize picks a decoder by kind. The collection decoders first parse
 * into generic containers, then write each element, key or value back to JSON and parse it again
 * as the recorded class. Elements therefore come back as that class, not as Gson's generic shapes.
 * Null content yields null without checking dataInfo.
 */
package com.zalneren.hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ObjectConverter implements Converter {

    private final Parser parser;

    public ObjectConverter(Parser parser) {
        if (parser == null) {
            throw new NullPointerException("Parser should not be null");
        }
        this.parser = parser;
    }

    @Override
    public <T> String serialize(T value) {
        // A null value serializes to null, not to the JSON text "null".
        return value == null ? null : parser.toJson(value);
    }

    @Override
    public <T> T deserialize(String content, DataInfo dataInfo) throws Exception {
        T result = null;

        if (content != null) {
            Preconditions.checkNotNull("data info", dataInfo);
            Class<?> first = dataInfo.firstClass;
            Class<?> second = dataInfo.secondClass;
            // kind: '0' object, '1' list, '2' map, '3' set
            switch (dataInfo.kind) {
                case '0': {
                    result = decodeObject(content, first);
                    break;
                }
                case '1': {
                    result = decodeList(content, first);
                    break;
                }
                case '3': {
                    result = decodeSet(content, first);
                    break;
                }
                case '2': {
                    result = decodeMap(content, first, second);
                    break;
                }
                // An unknown kind falls through, and null is returned.
                default:
                    break;
            }
        }

        return result;
    }

    private <T> T decodeObject(String content, Class<?> dataType) throws Exception {
        return parser.fromJson(content, dataType);
    }

    private <T> T decodeList(String content, Class<?> dataType) throws Exception {
        List<Object> result;
        // With no recorded element class, for example when an empty list was stored, an empty
        // ArrayList is returned and the content is never read.
        if (dataType == null) {
            result = new ArrayList<>();
        } else {
            // T is erased at runtime, so Gson builds the elements as its default shapes (maps,
            // numbers, strings), and the loop below converts them.
            result = parser.fromJson(content, new com.google.gson.reflect.TypeToken<List<T>>() {
            }.getType());
            Object obj;
            final int resultSize = result.size();
            for (int i = 0; i < resultSize; i++) {
                obj = result.get(i);
                // Example: a stored list of custom objects first parses as maps; each map is
                // written back to JSON and read as the recorded class.
                String data = parser.toJson(obj);
                obj = parser.fromJson(data, dataType);
                result.set(i, obj);
            }
        }
        return (T) result;
    }

    private <T> T decodeSet(String content, Class<?> dataType) throws Exception {
        HashSet<Object> result;
        // Converted elements go into a new HashSet, so their equals and hashCode decide which ones
        // count as duplicates.
        result = new HashSet<>();
        if (dataType != null) {
            Set<Object> set = parser.fromJson(
                    content, new com.google.gson.reflect.TypeToken<Set<T>>() {
                    }.getType()
            );

            Object obj;
            for (Object setItem : set) {
                obj = setItem;
                String data = parser.toJson(obj);
                obj = parser.fromJson(data, dataType);
                result.add(obj);
            }
        }
        return (T) result;
    }

    private <K, V, T> T decodeMap(String content, Class<?> keyDataType, Class<?> valueDataType) throws Exception {
        HashMap<Object, Object> result;
        result = new HashMap<>();
        // Both key and value classes are needed; an empty stored map recorded neither, so an empty
        // HashMap comes back.
        if (keyDataType != null && valueDataType != null) {
            Map<Object, Object> map = parser.fromJson(content, new com.google.gson.reflect.TypeToken<Map<K, V>>() {
            }.getType());
            for (Map.Entry<Object, Object> entry : map.entrySet()) {

                String keyData = parser.toJson(entry.getKey());
                // Keys take the same round trip as values, so a key read back as JSON text is
                // parsed again as the recorded key class.
                Object keyObject = parser.fromJson(keyData, keyDataType);

                String valueData = parser.toJson(entry.getValue());
                Object valueObject = parser.fromJson(valueData, valueDataType);

                result.put(keyObject, valueObject);
            }
        }

        return (T) result;
    }
}
