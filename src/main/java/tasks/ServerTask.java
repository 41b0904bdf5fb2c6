/*
 * A Runnable that starts the NanoHTTPD server and then signals its start latch, which others wait
 * on before using the server.
 */
package tasks;

import android.util.Log;

import java.io.IOException;

import webserver.LocalWebServer;

/**
 * Starts the local web server on its own thread, then releases whoever waits on its start latch.
 */
public final class ServerTask implements Runnable {
    public final int kind;
    public final LocalWebServer server;

    public ServerTask(int kind, LocalWebServer server) {
        this.kind = kind;
        this.server = server;
    }

    @Override
    public void run() {
        try {
            // A failed start is logged and not rethrown.
            server.start();
        } catch (IOException e) {
            Log.e("LocalWebServer", "could not start", e);
        } finally {
            // Placed in finally so the latch reaches zero whether start succeeded or threw, and
            // nobody waiting on it blocks forever.
            server.startLatch.countDown();
        }
    }
}
