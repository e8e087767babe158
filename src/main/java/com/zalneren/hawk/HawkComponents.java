/*
 * Holds the parts a Hawk store is built from and creates each lazily on first access. The
 * converter is built over the parser, the parser over a Gson with a File adapter, and storage over
 * the application context. init() passes this object to Hawk.init. Encryption falls back to
 * NoEncryption when the keystore variant reports it is unsupported.
 */
package com.zalneren.hawk;

import android.content.Context;

public class HawkComponents {

    private Context context;
    private Logger logger;
    private Storage storage;
    private Parser parser;
    private Converter converter;
    private Encryption encryption;
    private TypeCipher typeCipher;

    public HawkComponents(Context context) {
        Preconditions.checkNotNull("Context", context);
        // The application context is kept instead of the given one, so this holder does not retain
        // an Activity.
        this.context = context.getApplicationContext();
    }

    Logger getLogger() {
        if (logger == null) {
            // The default logger discards every message.
            logger = new Logger() {
                @Override
                public void log(String message) {
                }
            };
        }
        return logger;
    }

    Storage getStorage() {
        if (storage == null) {
            storage = new PrefStorage(context, "Hawk2");
        }
        return storage;
    }

    Converter getConverter() {
        if (converter == null) {
            converter = new ObjectConverter(getParser());
        }
        return converter;
    }

    Parser getParser() {
        if (parser == null) {
            parser = new GsonParser(new com.google.gson.GsonBuilder().registerTypeHierarchyAdapter(java.io.File.class, new FileAdapter()).create());
        }
        return parser;
    }

    Encryption getEncryption() {
            if (encryption == null) {
                encryption = new KeyStoreEncryption(context);
                // The support check runs only once, because the field is non-null afterwards.
                if (!encryption.isSupported()) {
                    encryption = new NoEncryption();
                }
            }
            return encryption;
    }

    TypeCipher getTypeCipher() {
        if (typeCipher == null) {
            typeCipher = new DefaultTypeCipher();
        }
        return typeCipher;
    }

    public void init() {
        Hawk.init(this);
    }

    /** A File is kept as its path: its other fields are the platform's own, not for reflection. */
    private static final class FileAdapter extends com.google.gson.TypeAdapter<java.io.File> {
        @Override
        public void write(com.google.gson.stream.JsonWriter out, java.io.File file) throws java.io.IOException {
            // A null File is written as JSON null; any other File is written as its path string.
            out.value(file == null ? null : file.getPath());
        }

        @Override
        public java.io.File read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
            return new java.io.File(in.nextString());
        }
    }
}
