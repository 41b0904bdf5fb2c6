package a2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Firebase Messaging's auto-init setting (not available here): the app's stored
 * choice, else the manifest's firebase_messaging_auto_init_enabled meta-data, else on.
 */
public final class p_2 {
    public final Context a;

    public p_2(Context context) {
        this.a = context;
    }

    public boolean c() {
        SharedPreferences preferences = a.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", true);
        }
        try {
            ApplicationInfo info = a.getPackageManager().getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                return info.metaData.getBoolean("firebase_messaging_auto_init_enabled");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not the app's own package: the default applies.
        }
        // A fixed true here; Firebase Messaging falls back to the app's data-collection default.
        return true;
    }
}
