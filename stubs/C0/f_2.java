package C0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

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

    // What the user can do about the status: get or update the package from the store, or enable
    // it in the settings; null when nothing helps.
    public Intent c(int status) {
        switch (status) {
            case 1:
            case 2:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + i_2.f))
                        .setPackage("com.android.vending");
            case 3:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + i_2.f));
            default:
                return null;
        }
    }
}
