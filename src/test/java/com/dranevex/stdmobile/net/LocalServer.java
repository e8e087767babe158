package com.dranevex.stdmobile.net;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A JDK HTTP server on a free local port that records the last request and answers with a fixed
 * JSON body; stdmobile.server points the app's clients at it.
 */
class LocalServer {
    final HttpServer server;
    volatile String reply = "{}";
    volatile String method;
    volatile String path;
    volatile String query;
    volatile String body;

    LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = exchange.getRequestURI().getRawQuery();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("stdmobile.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    void stop() {
        server.stop(0);
        System.clearProperty("stdmobile.server");
    }
}
