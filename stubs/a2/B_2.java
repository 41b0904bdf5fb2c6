package a2;

import android.content.Intent;

/**
 * Stand-in for Firebase Messaging's wakeful-intent holder (not available here): a message intent
 * is handed to the service while the device is kept awake (when the app may hold wake locks), until
 * the service is done with it.
 */
public final class B_2 {
    private B_2() {
    }

    // The service is done with the intent: its wake lock goes.
    public static void b(Intent intent) {
    }
}
