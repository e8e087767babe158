package com.zalneren.hawk;

/**
 * One store built from {@link HawkComponents}: a value is serialized, encrypted, tagged with its
 * type and kept in storage; reading walks the same steps back.
 */
public class HawkStore {

    private final Storage storage;
    private final Converter converter;
    private final Encryption encryption;
    private final TypeCipher typeCipher;
    private final Logger logger;

    public HawkStore(HawkComponents components) {
        storage = components.getStorage();
        converter = components.getConverter();
        encryption = components.getEncryption();
        typeCipher = components.getTypeCipher();
        logger = components.getLogger();
    }

    /**
     * A null value deletes the key.
     */
    public <T> boolean put(String key, T value) {
        Preconditions.checkNotNull("Key", key);
        if (value == null) {
            return delete(key);
        }
        String plainText = converter.serialize(value);
        String cipherText;
        try {
            cipherText = encryption.encrypt(key, plainText);
        } catch (Exception e) {
            logger.log("Hawk.put -> encryption failed: " + e.getMessage());
            return false;
        }
        return storage.put(key, typeCipher.encode(cipherText, value));
    }

    /**
     * Returns null when the key is null or missing, or its value cannot be read back.
     */
    public <T> T get(String key) {
        String stored = key == null ? null : storage.<String>get(key);
        if (stored == null) {
            return null;
        }
        try {
            DataInfo dataInfo = typeCipher.decode(stored);
            String plainText = encryption.decrypt(key, dataInfo.cipherText);
            return converter.deserialize(plainText, dataInfo);
        } catch (Exception e) {
            logger.log("Hawk.get -> " + key + " could not be read: " + e.getMessage());
            return null;
        }
    }

    public <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    public boolean delete(String key) {
        return storage.delete(key);
    }

    public boolean contains(String key) {
        return storage.contains(key);
    }
}
