package e1;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task executors (not available here).
 */
public final class j_2 {
    // Runs on the main thread.
    public static final Z0.J0_2 a = new Z0.J0_2(Looper.getMainLooper());
    // Runs on the calling thread.
    public static final Executor b = Runnable::run;

    private j_2() {
    }
}
