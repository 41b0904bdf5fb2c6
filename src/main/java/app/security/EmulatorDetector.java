/*
 * Returns true as soon as one of eight Build property tests matches an emulator pattern, checked
 * left to right; a phone must miss all eight. Matches are case-sensitive.
 */
package app.security;

import android.os.Build;

/**
 * Tells an emulator from a phone by what its build says of itself.
 */
public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static boolean isRunOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
    }
}
