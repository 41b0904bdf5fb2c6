/*
 * Checks whole phone sessions built with PhoneSession: the page served from localhost:8787, the
 * bridge handshake and calls, launch and later intents, back and permission events, cleanup on
 * close, and a launch without Play services. Each session is closed in finally, so its server
 * stops even when an assertion fails.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;

import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.start.PhoneSession;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The value goes in unquoted, so strings must bring their own quotes; event("deviceReady",
     * "null") gives window.NativeBridge.onEvent("deviceReady",null).
     */
    static String event(String name, String value) {
        return "window.NativeBridge.onEvent(\"" + name + "\"," + value + ")";
    }

    /**
     * Only the status code is read, e.g. 404 for a file the server does not have.
     */
    static int status(String path) throws Exception {
        return ((HttpURLConnection) new URL("http://localhost:8787" + path).openConnection()).getResponseCode();
    }

    @Test
    public void startServesPageAnswersBridgeAndDestroyCleansUp() throws Exception {
        PhoneSession s = new PhoneSession(new JSONObject(), true);
        try {
            assertEquals("http://localhost:8787/index.html", shadowOf(s.webView()).getLastLoadedUrl());
            HttpURLConnection page = (HttpURLConnection) new URL("http://localhost:8787/index.html").openConnection();
            // The served page reaches native code through prompt("NativeBridgeCall", ...), which
            // the NativeBridgeCall lines given to handle imitate.
            assertTrue(new String(page.getInputStream().readAllBytes()).contains("prompt(\"NativeBridgeCall\""));
            assertEquals(HttpURLConnection.HTTP_NOT_FOUND, status("/missing.js"));
            // Ready is answered with deviceReady first and then connectivityChange true, in that
            // order.
            assertEquals(List.of(event("deviceReady", "null"), event("connectivityChange", "true")),
                    s.handle("NativeBridgeEvent {\"name\":\"nativeBridgeReady\"}"));
            assertEquals("window.NativeBridge.onResponse(\"1\",true,35)", s.call("getDeviceSdk", "[]"));
            // Starting speech creates the engine, so the shutdown checked after close has
            // something to check.
            s.handle("NativeBridgeCall {\"name\":\"textToSpeech\",\"callId\":\"2\",\"payload\":[\"hi\"]}");
        } finally {
            s.close();
        }
        // These are read after close: speech shut down, server stopped and the network callback no
        // longer registered.
        KtbWebView view = (KtbWebView) s.webView();
        TextToSpeech tts = s.activity.getWebViewRequestHandler().speechHolder.speechHelper.tts;
        assertTrue(shadowOf(tts).isShutdown());
        assertFalse(s.activity.server.isAlive());
        ConnectivityManager cm = view.connectivityManager;
        assertFalse(shadowOf(cm).getNetworkCallbacks().contains(view.networkCallback));
    }

    @Test
    public void schemeUrlNotificationAndBack() throws Exception {
        PhoneSession s = new PhoneSession(new JSONObject().put("schemeURL", "ktbwu://a"), true);
        try {
            // The launch scheme URL is handed out once; the second read answers an empty string,
            // not null.
            assertEquals("window.NativeBridge.onResponse(\"1\",true,\"ktbwu:\\/\\/a\")", s.call("getSchemeUrl", "[]"));
            assertEquals("window.NativeBridge.onResponse(\"1\",true,\"\")", s.call("getSchemeUrl", "[]"));
            s.handle("NativeBridgeEvent {\"name\":\"nativeBridgeReady\"}");
            assertEquals(List.of(event("pendingNotification", "null")),
                    s.handle("intent {\"title\":\"T\",\"body\":\"B\",\"TxnID\":\"9\"}"));
            assertEquals(List.of(event("pendingNotification", "null"), event("pendingOpenSechemeURL", "null")),
                    s.handle("intent {\"schemeURL\":\"ktbwu://b\"}"));
            assertEquals("window.NativeBridge.onResponse(\"1\",true,\"ktbwu:\\/\\/b\")", s.call("getSchemeUrl", "[]"));
            assertEquals(List.of(event("backButtonPressed", "null")), s.handle("back"));
        } finally {
            s.close();
        }
    }

    @Test
    public void permissionResultsSendTheirEvents() throws Exception {
        PhoneSession s = new PhoneSession(new JSONObject(), true);
        try {
            // CAMERA granted gives permissionAllowCamera and denied gives permissionRejectCamera,
            // and likewise for the others.
            String[][] cases = {{"CAMERA", "Camera"}, {"READ_PHONE_STATE", "Phone"},
                    {"ACTIVITY_RECOGNITION", "ActivityRecognition"}, {"WRITE_EXTERNAL_STORAGE", "WriteExternalStorage"}};
            for (String[] c : cases) {
                assertEquals(List.of(event("permissionAllow" + c[1], "null")), s.handle("permission android.permission." + c[0] + " granted"));
                assertEquals(List.of(event("permissionReject" + c[1], "null")), s.handle("permission android.permission." + c[0] + " denied"));
            }
            // An interrupted request comes back with empty arrays.
            s.activity.onRequestPermissionsResult(s.activity.permissionRequestCode, new String[0], new int[0]);
            assertEquals(List.of(), s.pump(0));
        } finally {
            s.close();
        }
    }

    @Test
    public void withoutPlayServicesToastThenError() throws Exception {
        // A launcher intent runs MainActivity's full setup, which is expected to show a toast and
        // then throw with the message SERVICE_MISSING.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch);
        try {
            c.setup();
            // fail() throws AssertionError, an Error the catch below does not take, so a setup
            // that succeeds fails the test.
            fail();
        } catch (Exception e) {
            assertEquals("SERVICE_MISSING", e.getMessage());
            assertEquals("您的裝置不支援推播服務", ShadowToast.getTextOfLatestToast());
        } finally {
            // c.get() still returns the activity after setup threw, so its server can be stopped.
            c.get().server.stop();
        }
    }
}
