/*
 * Drives the page's bridge calls and the WebView client through PhoneSession. call returns the one
 * script the app answers with, or an empty string when it answers nothing, and handle feeds a
 * phone event and returns the scripts it causes. JUnit runs the superclass's open before this
 * class's @Before, so s already exists when the notification answer is played. Successful answers
 * are compared against ok, which fixes the call id to 1.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest extends AppOnPhone {
    /**
     * Denies the notification permission and empties the recorded intents, so each test's
     * started() sees only intents its own calls cause.
     */
    @Before
    public void answerNotificationRequest() throws Exception {
        s.handle("permission android.permission.POST_NOTIFICATIONS denied");
        shadowOf(s.activity).clearNextStartedActivities();
    }

    /**
     * Returns null once the queue is empty, which is how the tests show that a call started
     * nothing.
     */
    Intent started() {
        return shadowOf(s.activity).getNextStartedActivity();
    }

    @Test
    public void deviceAndAppCalls() throws Exception {
        ContentResolver cr = s.activity.getContentResolver();
        // The device info arrives as a JSON string holding a JSON object, hence the doubled
        // escaping.
        assertEquals(ok("\"{\\\"Platform\\\":\\\"Android\\\",\\\"Version\\\":\\\"15\\\",\\\"Model\\\":\\\"robolectric\\\",\\\"Idiom\\\":\\\"Phone\\\"}\""),
                s.call("getDeviceInfo", "[]"));
        Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals(ok("\"a1b2\""), s.call("getDeviceId", "[]"));
        assertEquals(ok("false"), s.call("isAccessibilityEnabled", "[]"));
        shadowOf(s.activity.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        assertEquals(ok("true"), s.call("isAccessibilityEnabled", "[]"));
        assertEquals(ok("false"), s.call("isUSBdebugging", "[]"));
        // Android reads this moved setting from Global; Robolectric keeps System apart.
        Settings.System.putInt(cr, Settings.Global.ADB_ENABLED, 1);
        assertEquals(ok("true"), s.call("isUSBdebugging", "[]"));
        assertEquals(ok("false"), s.call("isRunOnEmulator", "[]"));
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15");
        assertEquals(ok("true"), s.call("isRunOnEmulator", "[]"));
        // The brightness goes in as the string "0.5" and ends up as the float 0.5 in the window's
        // attributes, and the call answers null.
        assertEquals(ok("null"), s.call("setScreenBrightness", "[\"0.5\"]"));
        assertEquals(0.5f, s.activity.getWindow().getAttributes().screenBrightness, 0);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 120);
        assertEquals(ok("120"), s.call("getScreenBrightness", "[]"));
        // An unknown call name and closeApp both produce no answer script; closeApp finishes the
        // activity instead.
        assertEquals("", s.call("noSuchCall", "[]"));
        assertEquals("", s.call("closeApp", "[]"));
        assertTrue(s.activity.isFinishing());
    }

    @Test
    public void callsThatOpenOtherApps() throws Exception {
        // Before the package held in line is installed, the answer is a failure with null and no
        // activity starts; after install the same call sends ACTION_SEND aimed at that package.
        assertEquals("window.NativeBridge.onResponse(\"1\",false,null)", s.call("sendLineMessage", "[\"hi\"]"));
        assertNull(started());
        String line = "jp.naver.line.android";
        s.handle("install " + line);
        assertEquals(ok("null"), s.call("sendLineMessage", "[\"hi\"]"));
        Intent sent = started();
        assertEquals(List.of(Intent.ACTION_SEND, line, "hi"), List.of(sent.getAction(), sent.getPackage(), sent.getStringExtra(Intent.EXTRA_TEXT)));

        // sendMessage names no package, so it goes through ACTION_CHOOSER, with the send intent
        // and its text inside EXTRA_INTENT.
        assertEquals(ok("null"), s.call("sendMessage", "[\"hi\"]"));
        sent = started();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertEquals("hi", ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // openSetting answers nothing and opens this app's details page, addressed by a package:
        // URI.
        assertEquals("", s.call("openSetting", "[]"));
        sent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, sent.getAction());
        assertEquals("package:com.valdenia.pbank.app", sent.getDataString());

        assertEquals("", s.call("openUri", "[\"https://example.com/x\"]"));
        sent = started();
        assertEquals(List.of(Intent.ACTION_VIEW, "https://example.com/x"), List.of(sent.getAction(), sent.getDataString()));
    }

    @Test
    public void permissionsAndNetwork() throws Exception {
        String[][] names = {{"camera", "CAMERA"}, {"phone", "READ_PHONE_STATE"}, {"activityRecognition", "ACTIVITY_RECOGNITION"},
                {"writeExternalStorage", "WRITE_EXTERNAL_STORAGE"}, {"notification", "POST_NOTIFICATIONS"}};
        // Each getPermission answers false at once and requests exactly the one android.permission
        // name; the denial is fed back before the next name is asked.
        for (String[] name : names) {
            assertEquals(ok("false"), s.call("getPermission", "[\"" + name[0] + "\"]"));
            assertArrayEquals(new String[]{"android.permission." + name[1]}, shadowOf(s.activity).getLastRequestedPermission().requestedPermissions);
            s.handle("permission android.permission." + name[1] + " denied");
        }
        assertEquals(ok("false"), s.call("checkPermission", "[\"camera\"]"));
        s.handle("permission android.permission.CAMERA granted");
        assertEquals(ok("true"), s.call("checkPermission", "[\"camera\"]"));
        // A network change is pushed to the page as a connectivityChange event carrying the new
        // state, without any call.
        assertEquals(List.of("window.NativeBridge.onEvent(\"connectivityChange\",false)"), s.handle("network off"));
        assertEquals(List.of("window.NativeBridge.onEvent(\"connectivityChange\",true)"), s.handle("network on"));
    }

    /**
     * A minimal main-frame GET with a gesture and no headers; only the URL differs between uses.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void keyboardHeightPadsTheWebView() {
        WebView view = s.webView();
        // A bottom IME inset of 300 must become a bottom padding of 300 on the WebView.
        ViewCompat.dispatchApplyWindowInsets(view, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build());
        assertEquals(300, view.getPaddingBottom());
    }

    @Test
    public void webViewClient() throws Exception {
        WebView view = s.webView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        String app = "https://appassets.androidplatform.net";
        // Only https requests to the appassets host under /assets/ or /res/ get a response; the
        // index page is served as text/html and contains NativeBridge.
        WebResourceResponse page = client.shouldInterceptRequest(view, request(app + "/assets/www/index.html"));
        assertEquals("text/html", page.getMimeType());
        assertTrue(new String(page.getData().readAllBytes()).contains("NativeBridge"));
        assertNotNull(client.shouldInterceptRequest(view, request(app + "/res/layout/activity_main.xml")).getData());
        // Plain http, another path or another host give null, leaving the load to the WebView.
        for (String other : new String[]{"http://appassets.androidplatform.net/assets/www/index.html", app + "/other/x", "https://example.com/assets/x"}) {
            assertNull(other, client.shouldInterceptRequest(view, request(other)));
        }

        // Web, mail, phone and custom-scheme links are all taken from the WebView and handed to an
        // ACTION_VIEW intent, while about:blank stays inside it and starts nothing.
        for (String link : new String[]{"https://example.com/", "http://example.com/", "mailto:a@b.c", "tel:123", "ktbwu://open"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, request(link)));
            Intent sent = started();
            assertEquals(List.of(Intent.ACTION_VIEW, link), List.of(sent.getAction(), sent.getDataString()));
        }
        assertFalse(client.shouldOverrideUrlLoading(view, request("about:blank")));
        assertNull(started());

        // The names follow SslError's primary error codes 0 to 5 in order, so the index code maps
        // each error to the name the page receives.
        String[] codes = {"NOT_YET_VALID", "EXPIRED", "HOSTNAME_MISMATCH", "UNTRUSTED", "DATE_INVALID", "INVALID"};
        SslCertificate cert = new SslCertificate("a", "b", new Date(0), new Date(0));
        for (int code = 0; code < codes.length; code++) {
            // An array lets the anonymous handler record that cancel was called.
            boolean[] cancelled = {false};
            client.onReceivedSslError(view, new SslErrorHandler() {
                public void cancel() { cancelled[0] = true; }
            }, new SslError(code, cert, app));
            assertTrue(cancelled[0]);
            // Every SSL error cancels the load and queues exactly one SSLError event, which
            // pump(0) hands back.
            assertEquals(List.of("window.NativeBridge.onEvent(\"SSLError\",\"" + codes[code] + "\")"), s.pump(0));
        }
    }
}
