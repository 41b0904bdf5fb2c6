package F0;

import android.os.Looper;

/**
 * Stand-in for Play services' preconditions (not available here).
 */
public final class C_2 {

    private C_2() {
    }

    // Throws when called off the main thread.
    public static void d(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    // Throws with the message when the state does not hold.
    public static void k(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    // Returns the reference, or throws when it is null.
    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
