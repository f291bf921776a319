package com.alvebex.yunshisheng;

import java.io.IOException;
import java.io.UncheckedIOException;

import stub.server.StandInServer;

/** One stand-in server per test JVM, on a free port, set as the app's server before any app class reads it. */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("yunshisheng.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }
}
