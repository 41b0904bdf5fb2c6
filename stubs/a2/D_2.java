package a2;

import android.content.Intent;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.callbacks.DispatchCallback;
import e1.i_2;

/**
 * Stand-in for Firebase Messaging's request to a bound service (not available here): the intent
 * {@code a}, and {@code b}, whose task completes when the service is done with it or, at the
 * latest, after 20 seconds.
 */
public final class D_2 {
    public final Intent a;
    public final i_2 b = new i_2();

    public D_2(Intent intent) {
        this.a = intent;
    }

    // Gives up waiting after 20 seconds; the timer goes when the request is done first.
    public void a(ScheduledExecutorService timer) {
        ScheduledFuture<?> timeout = timer.schedule(() -> {
            Log.w("FirebaseMessaging", "Service took too long to process intent: " + a.getAction() + " finishing.");
            b.c(null);
        }, 20, TimeUnit.SECONDS);
        b.a.addOnCompleteListener(timer, new DispatchCallback(11, timeout));
    }
}
