package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import a2.p_2;
import a2.q_2;
import a2.y_2;
import app.callbacks.DispatchCallback;
import e1.n_2;

/**
 * Stand-in for Firebase Messaging (not available here). {@code h} is the task of the topic
 * subscriber, {@code e_2} the auto-init setting. A token request goes to the push server, which
 * can't be had here: it fails as it does offline; a token reaches the app only through the
 * messaging service's onNewToken.
 */
public class FirebaseMessaging {
    private static final ExecutorService IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Network-Io");
        thread.setDaemon(true);
        return thread;
    });
    private static final ScheduledThreadPoolExecutor TOPICS = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Topics-Io");
        thread.setDaemon(true);
        return thread;
    });

    public final D1.g_2 a;
    public final Context b;
    public final R1.c_2 c;
    public final q_2 g;
    public final p_2 e_2;
    public final n_2<y_2> h;

    public FirebaseMessaging(D1.g_2 app, R1.c_2 heartBeat) {
        this.a = app;
        this.b = app.a;
        this.c = heartBeat;
        this.e_2 = new p_2(b);
        this.g = new q_2(app, heartBeat, IO);
        this.h = y_2.a(this, g, b, TOPICS);
        // Once the subscriber is there, operations left from before are synced (with auto-init on).
        h.addOnSuccessListener(IO, new DispatchCallback(7, this));
    }

    public static synchronized FirebaseMessaging getInstance() {
        return getInstance(D1.g_2.b());
    }

    public static synchronized FirebaseMessaging getInstance(D1.g_2 app) {
        return (FirebaseMessaging) Preconditions.checkNotNull(app.a(FirebaseMessaging.class));
    }

    // The registration token, as the push server answers it.
    public n_2<String> getToken() {
        // Always asks the server; Firebase Messaging first returns a stored token that needs no
        // refresh.
        return g.b().continueWith(e1.j_2.b, new DispatchCallback(2, null));
    }

    // The token, waited for; for background threads only.
    public String a() throws IOException {
        try {
            return getToken().await();
        } catch (ExecutionException failure) {
            Throwable cause = failure.getCause();
            throw cause instanceof IOException ? (IOException) cause : new IOException(cause);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw new IOException("SERVICE_NOT_AVAILABLE", interrupted);
        }
    }
}
