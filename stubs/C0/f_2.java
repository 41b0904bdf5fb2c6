package C0;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Play services' availability check (not available here). The answer comes from the
 * Play services package installed on the device, if any.
 */
public class f_2 {
    public static final int a = i_2.e;

    // 0 when the Play services package is installed, enabled and at least minVersion; 1 when it is
    // missing, 2 when it is older, 3 when it is disabled.
    public int b(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(i_2.f, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        ApplicationInfo app = info.applicationInfo;
        if (app != null && !app.enabled) {
            return 3;
        }
        if (info.getLongVersionCode() < minVersion) {
            return 2;
        }
        return 0;
    }
}
