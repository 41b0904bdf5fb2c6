// Stand-in for the Google Fit app on the device (not available here): only whether it is
// installed, from the phone's package manager.
package com.google.android.apps.fitness;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GoogleFitApp {
    public static final String PACKAGE_NAME = "com.google.android.apps.fitness";

    private GoogleFitApp() {
    }

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
