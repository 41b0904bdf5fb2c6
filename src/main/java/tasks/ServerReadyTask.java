/*
 * A Runnable that points the server's WebView at the page served on localhost; it carries the
 * server, an int kind and the activity.
 */
package tasks;

import android.app.Activity;

import webserver.LocalWebServer;

/**
 * On the main thread, once the server runs: loads the page from it.
 */
public final class ServerReadyTask implements Runnable {
    public final LocalWebServer server;
    public final int kind;
    public final Activity activity;

    public ServerReadyTask(LocalWebServer server, int kind, Activity activity) {
        this.server = server;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Host and port match where LocalWebServer binds; loadUrl is a WebView call and so belongs
        // on the main thread.
        server.webView.loadUrl("http://localhost:8787/index.html");
    }
}
