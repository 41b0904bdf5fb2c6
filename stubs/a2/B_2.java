package a2;

import android.content.Intent;

/**
 * Stand-in for Firebase Messaging's wakeful-intent holder (not available here): with no push
 * server to wake the device, no wake lock is taken for a message intent.
 */
public final class B_2 {
    private B_2() {
    }

    // The service is done with the intent; there is no wake lock to release.
    public static void b(Intent intent) {
    }
}
