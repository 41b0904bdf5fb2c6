package D2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;

/**
 * Stand-in for a Firebase runnable (not available here); {@code kind} 3 writes a {@link D.e} queue
 * back to its shared preferences.
 */
public final class e implements Runnable {
    public final int kind;
    public final Object captured;

    public e(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public void run() {
        D.e queue = (D.e) captured;
        synchronized (queue.e) {
            // The items are joined with the separator, so no item may contain it.
            ((SharedPreferences) queue.a).edit()
                    .putString((String) queue.b, TextUtils.join((String) queue.c, (ArrayDeque) queue.e))
                    .commit();
        }
    }
}
