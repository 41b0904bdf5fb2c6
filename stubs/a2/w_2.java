package a2;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Messaging's topic operation store (not available here): the operations
 * not yet synced, oldest first, kept in shared preferences.
 */
public final class w_2 {
    public static final String PREFERENCES = "com.google.android.gms.appid";
    public static final String KEY = "topic_operation_queue";

    public final D.e a;

    public w_2(D.e queue) {
        this.a = queue;
    }

    public static w_2 create(Context context, Executor executor) {
        return new w_2(new D.e(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE), KEY, ",", executor));
    }

    // The oldest operation, or null.
    public synchronized v_2 a() {
        return v_2.a(a.peek());
    }

    public synchronized boolean b(v_2 operation) {
        return a.remove(operation.c);
    }
}
