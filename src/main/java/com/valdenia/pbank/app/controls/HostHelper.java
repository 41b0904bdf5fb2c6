/*
 * Collects the bridge calls that act on the activity or the device: device checks, screenshot
 * control, permission requests, speech and QR payment parsing. Every method works on the activity
 * passed in. Speech state lives in the shared z1_2 holder: the first textToSpeech call fills its
 * speechHelper, and later calls reuse that one engine.
 */
package com.valdenia.pbank.app.controls;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.measurement.z1_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.emvco.TwPayConverter;
import app.webbridge.TWPayInfo;
import app.webbridge.WebViewSpeechCallback;
import helper.SpeakAction;
import helper.TextToSpeechHelper;
import support.RouteTable;

/**
 * Bridge calls that act on the hosting activity and the device.
 */
public final class HostHelper {
    // The hosting activity.
    public final Activity activity;
    private final z1_2 speechHolder;

    public HostHelper(Activity activity, z1_2 speechHolder) {
        this.activity = activity;
        this.speechHolder = speechHolder;
    }

    // An su binary on the usual paths, or a build signed with test keys.
    public boolean isRooted() {
        String tags = Build.TAGS;
        // The null guard keeps a missing TAGS value from throwing. A match returns before any file
        // is checked.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Only whether the file exists is tested, not whether it can run; the first hit returns
        // true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    // SHA-256 of the installed app's code, in hex; "" when it can't be read.
    public String getAppBuildHash() {
        // sourceDir is the base APK, hashed whole in 8 KiB chunks, so any change to that file
        // changes the result. Split APKs are not included.
        try (InputStream in = new FileInputStream(activity.getApplicationInfo().sourceDir)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so the 32-byte digest always gives 64 lower-case hex
                // characters; byte 0x0A becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Needs the phone permission; "unknown" without it.
    public String getDeviceSerial() {
        try {
            // Build.getSerial needs API 26. From API 29, apps without privileged phone access get
            // SecurityException even with the phone permission, which gives "unknown".
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public void enableScreenshot() {
        // FLAG_SECURE also hides the window from recents previews and from non-secure displays;
        // clearing it allows captures again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void disableScreenshot() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // Asks for the permission (the answer comes as an event); returns whether it is granted now.
    public boolean getPermission(String name) {
        String permission = z1_2.toAndroidPermission(name);
        // Request code 101 identifies the answer in the activity's permission callback. The return
        // value is the state before the user answers, so a first request returns false even if the
        // user then allows it.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 101);
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The engine is made when first needed and speaks once it is ready.
    public void textToSpeech(String text, WebViewSpeechCallback callback) {
        SpeakAction speak = new SpeakAction(speechHolder, text, callback);
        // This branch does not call speak.invoke itself; the action is handed to the new helper
        // through RouteTable.
        if (speechHolder.speechHelper == null) {
            speechHolder.speechHelper = new TextToSpeechHelper(activity, new RouteTable(speak));
        } else {
            speak.invoke();
        }
    }

    public TWPayInfo twPay(String text) {
        // The activity serves as the Context that reads the tag table asset.
        return TwPayConverter.toTwPayInfo(activity, text);
    }
}
