package com.valdenia.pbank.app.controls;

import android.app.Activity;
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
    public final Object b_2;
    private final z1_2 speechHolder;

    public HostHelper(Activity activity, z1_2 speechHolder) {
        this.b_2 = activity;
        this.speechHolder = speechHolder;
    }

    // isRooted: an su binary on the usual paths, or a build signed with test keys.
    public boolean B() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    // getAppBuildHash: SHA-256 of the installed app's code, in hex; "" when it can't be read.
    public String o() {
        try (InputStream in = new FileInputStream(((Activity) b_2).getApplicationInfo().sourceDir)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // getDeviceSerial: needs the phone permission; "unknown" without it.
    public String q() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    // enableScreenshot
    public void k() {
        ((Activity) b_2).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // disableScreenshot
    public void i() {
        ((Activity) b_2).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // getPermission: asks for the permission (the answer comes as an event); returns whether it is granted now.
    public boolean t(String name) {
        String permission = z1_2.u(name);
        ActivityCompat.requestPermissions((Activity) b_2, new String[]{permission}, 101);
        return ContextCompat.checkSelfPermission((Activity) b_2, permission) == 0;
    }

    // textToSpeech: the engine is made when first needed and speaks once it is ready.
    public void O(String text, WebViewSpeechCallback callback) {
        SpeakAction speak = new SpeakAction(speechHolder, text, callback);
        if (speechHolder.c == null) {
            speechHolder.c = new TextToSpeechHelper((Activity) b_2, new RouteTable(speak));
        } else {
            speak.invoke();
        }
    }

    // twPay
    public TWPayInfo P(String text) {
        return TwPayConverter.toTwPayInfo((Activity) b_2, text);
    }
}
