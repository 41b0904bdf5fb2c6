// Stand-in for the Google Fit app on the device (not available here): only whether it is
// installed.
package com.google.android.apps.fitness;

public final class GoogleFitApp {
    public static final String PACKAGE_NAME = "com.google.android.apps.fitness";

    private static boolean installed;

    private GoogleFitApp() {
    }

    public static synchronized void setInstalled(boolean value) {
        installed = value;
    }

    public static synchronized boolean isInstalled() {
        return installed;
    }
}
