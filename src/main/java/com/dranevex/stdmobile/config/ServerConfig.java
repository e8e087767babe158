package com.dranevex.stdmobile.config;

import com.dranevex.stdmobile.net.ApiClient;

import java.util.regex.Matcher;

/**
 * Server address. When the system property stdmobile.server (e.g. http://127.0.0.1:8765) is set,
 * every URL gets its scheme, host and port from it, path and query kept; unset, URLs stay as written.
 */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The API base, resolved.
     */
    public String getBaseUrl() {
        return ApiClient.getInstance().getBaseUrl();
    }

    public String resolve(String url) {
        String server = System.getProperty("stdmobile.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
    }
}
