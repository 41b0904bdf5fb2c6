package e1;

import android.os.Looper;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task executors (not available here).
 */
public final class j_2 {
    // Runs on the main thread.
    public static final HandlerExecutor a = new HandlerExecutor(Looper.getMainLooper());
    // Runs on the calling thread.
    public static final Executor b = Runnable::run;

    private j_2() {
    }
}
