/*
 * Sends the app's https traffic to a local BackendServer during Robolectric tests and offers a
 * loop that waits for background work. start runs the server on files under stubs/backend/data,
 * records its port and installs a URL handler once per JVM; idleUntil pumps the main looper so
 * main-thread callbacks run.
 */
package com.elnora.ydh.agents;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.service.BackendServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.Callable;

/**
 * Starts the back-end stand-in of stubs/backend and sends the app's https://*.service.example
 * requests to it on 127.0.0.1, so ApiUrls stays as it is.
 */
public final class TestBackend {

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(new File("stubs/backend/data"));
        // System properties, not fields: each Robolectric sandbox loads its own copy of this class.
        System.setProperty("backend.port", String.valueOf(server.getPort()));
        // URL.setURLStreamHandlerFactory may be called only once per JVM, so the flag guards
        // against a second call from another sandbox or test.
        if (System.getProperty("backend.routed") == null) {
            System.setProperty("backend.routed", "true");
            // Returning null for other protocols keeps the default handlers, which the plain http
            // URL below relies on.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!url.getHost().endsWith(".service.example")) {
                        throw new IOException("no network in tests: " + url);
                    }
                    // Read on each connection, so requests go to the most recently started server.
                    int port = Integer.parseInt(System.getProperty("backend.port"));
                    return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                }
            });
        }
        return server;
    }

    /** Runs the main looper until done holds, for work that answers from background threads. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int tries = 0; !done.call(); tries++) {
            if (tries > 2000) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
