package a2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Messaging's wakeful-intent holder (not available here): a message intent
 * is handed to the service while the device is kept awake (when the app may hold wake locks), until
 * the service is done with it.
 */
public final class B_2 {
    public static final String EXTRA = "a2.B_2.wakeful";
    private static final Map<Integer, PowerManager.WakeLock> HELD = new HashMap<>();
    private static int last;

    private B_2() {
    }

    // Starts the service with the intent, keeping the device awake for up to a minute.
    public static ComponentName a(Context context, Intent intent) {
        int id;
        synchronized (HELD) {
            id = ++last;
            PowerManager.WakeLock lock = null;
            if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED) {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fcm:wakeful-intent");
                lock.acquire(60_000);
            }
            HELD.put(id, lock);
        }
        intent.putExtra(EXTRA, id);
        ComponentName started = context.startService(intent);
        if (started == null) {
            b(intent);
        }
        return started;
    }

    // The service is done with the intent: its wake lock goes.
    public static void b(Intent intent) {
        int id = intent.getIntExtra(EXTRA, 0);
        if (id == 0) {
            return;
        }
        synchronized (HELD) {
            PowerManager.WakeLock lock = HELD.remove(id);
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
        }
    }

    // How many intents are still being handled.
    public static int c() {
        synchronized (HELD) {
            return HELD.size();
        }
    }
}
