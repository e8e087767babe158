package com.zalneren.hawk;

import android.content.Context;

/**
 * Each collaborator is built lazily on first get; the getters are unsynchronized, so concurrent
 * first calls may each build an instance.
 */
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
        // Only the application context is kept, so these components never hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    Logger getLogger() {
        if (logger == null) {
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
            // The converter shares the parser from getParser instead of creating a second one.
            converter = new ObjectConverter(getParser());
        }
        return converter;
    }

    Parser getParser() {
        if (parser == null) {
            parser = new GsonParser(new com.google.gson.Gson());
        }
        return parser;
    }

    Encryption getEncryption() {
            if (encryption == null) {
                encryption = new KeyStoreEncryption(context);
                // Falls back to NoEncryption when key store encryption is unsupported on this
                // device.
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
}
