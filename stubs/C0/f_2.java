package C0;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Stand-in for Play services' availability check (not available here). The answer comes from the
 * Play services package installed on the device, if any.
 */
public class f_2 {
    public static final int a = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    // SUCCESS when the Play services package is installed, enabled and at least minVersion.
    public int b(Context context, int minVersion) {
        PackageInfo info;
        try {
            // Only the package name is looked up; Play services also verifies the package's
            // signature before answering SUCCESS.
            info = context.getPackageManager().getPackageInfo(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        ApplicationInfo app = info.applicationInfo;
        if (app != null && !app.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        if (info.getLongVersionCode() < minVersion) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return ConnectionResult.SUCCESS;
    }
}
