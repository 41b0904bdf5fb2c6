// Stand-in for the Health Connect app on the device (not available here): whether it is
// installed (from the phone's package manager), this app's permission to read steps (granted,
// times denied) and the step records it stores.
package com.google.android.apps.healthdata;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device state is held statically, as the app would hold it for every caller on the device. The
 * device side (the start command, tests) answers the permission dialog and writes steps; the
 * project reads.
 */
public final class HealthConnectApp {
    public static final String PACKAGE_NAME = "com.google.android.apps.healthdata";

    private static boolean granted;
    private static int deniedCount;
    private static final List<StepRecord> records = new ArrayList<>();

    private HealthConnectApp() {
    }

    /** Steps counted between two instants (epoch milliseconds). */
    public static final class StepRecord {
        public final long startTime;
        public final long endTime;
        public final long count;

        public StepRecord(long startTime, long endTime, long count) {
            if (endTime < startTime || count < 0) {
                throw new IllegalArgumentException("bad step record");
            }
            this.startTime = startTime;
            this.endTime = endTime;
            this.count = count;
        }
    }

    public static synchronized boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Not on the phone: no permissions and no data of its own.
            granted = false;
            deniedCount = 0;
            records.clear();
            return false;
        }
    }

    /**
     * The user's answer to the permission dialog: allowing grants and clears earlier denials,
     * refusing counts one denial.
     */
    public static synchronized void answerPermissionRequest(Context context, boolean allow) {
        if (!isInstalled(context)) {
            throw new IllegalStateException("Health Connect is not installed");
        }
        if (allow) {
            granted = true;
            deniedCount = 0;
        } else {
            granted = false;
            deniedCount++;
        }
    }

    public static synchronized boolean hasStepsPermission(Context context) {
        return isInstalled(context) && granted;
    }

    public static synchronized int getDeniedCount() {
        return deniedCount;
    }

    /** The app gives up its permissions; the user's earlier denials still count. */
    public static synchronized void revokeAllPermissions() {
        granted = false;
    }

    public static synchronized void insertSteps(Context context, long startTime, long endTime, long count) {
        if (!isInstalled(context)) {
            throw new IllegalStateException("Health Connect is not installed");
        }
        records.add(new StepRecord(startTime, endTime, count));
    }

    /** A copy of every stored record; reading needs the steps permission. */
    public static synchronized List<StepRecord> readSteps(Context context) {
        if (!hasStepsPermission(context)) {
            throw new SecurityException("Steps read permission not granted");
        }
        return new ArrayList<>(records);
    }
}
