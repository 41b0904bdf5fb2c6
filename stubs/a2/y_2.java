package a2;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.callbacks.DispatchCallback;
import e1.i_2;
import e1.n_2;

/**
 * Stand-in for Firebase Messaging's topic subscriber (not available here). Topic operations wait
 * in the store {@code h}; a sync sends them to the push server one by one, oldest first, and
 * completes the callers' tasks waiting in {@code e} under each operation. A failed sync leaves the
 * operations it did not send queued. {@code g} is set while a sync runs or waits.
 */
public final class y_2 {
    public final Context a;
    public final FirebaseMessaging b;
    public final q_2 c;
    public final ScheduledExecutorService d;
    public final Map<String, ArrayDeque<i_2>> e = new HashMap<>();
    public boolean g;
    public final w_2 h;

    public y_2(Context context, FirebaseMessaging messaging, q_2 rpc, w_2 store, ScheduledExecutorService executor) {
        this.a = context;
        this.b = messaging;
        this.c = rpc;
        this.d = executor;
        this.h = store;
    }

    // Makes the subscriber on the executor, once its store is read.
    public static n_2<y_2> a(FirebaseMessaging messaging, q_2 rpc, Context context, ScheduledExecutorService executor) {
        return n_2.call(executor, () -> new y_2(context, messaging, rpc, w_2.create(context, executor), executor));
    }

    // Starts a sync after the delay.
    public void e(long delaySeconds) {
        synchronized (this) {
            g = true;
        }
        d.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * A failed sync is not rescheduled here, unlike Firebase's topics sync task, which tries again
     * after a growing delay.
     */
    private void sync() {
        b();
        synchronized (this) {
            g = false;
        }
    }

    // Sends the waiting operations; false when one failed and the rest must wait.
    public boolean b() {
        while (true) {
            v_2 operation = h.a();
            if (operation == null) {
                return true;
            }
            if (!f(operation)) {
                return false;
            }
            h.b(operation);
            i_2 completion = null;
            synchronized (e) {
                ArrayDeque<i_2> waiting = e.get(operation.c);
                if (waiting != null) {
                    completion = waiting.poll();
                    if (waiting.isEmpty()) {
                        e.remove(operation.c);
                    }
                }
            }
            if (completion != null) {
                completion.c(null);
            }
        }
    }

    // Sends one operation; false when it must be tried again.
    public boolean f(v_2 operation) {
        try {
            String token = b.a();
            n_2 answer = c.c(token, operation.b, operation.a).continueWith(e1.j_2.b, new DispatchCallback(2, null));
            answer.await();
            Log.d("FirebaseMessaging", "Topic operation done: " + operation.c);
            return true;
        } catch (IOException failure) {
            Log.w("FirebaseMessaging", "Topic operation " + operation.c + " failed: " + failure.getMessage() + "; it stays queued");
            return false;
        } catch (ExecutionException failure) {
            Log.w("FirebaseMessaging", "Topic operation " + operation.c + " failed: " + failure.getCause() + "; it stays queued");
            return false;
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
