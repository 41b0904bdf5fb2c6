/*
 * Extends WebView with a channel into the page's script. sendResponse and sendEvent build a call
 * to window.NativeBridge and evaluate it in the page, and the constructor registers a
 * default-network callback and an insets listener. setHostingActivity must be called before
 * finishHostingActivity, or the finish call throws NullPointerException.
 */
package com.valdenia.pbank.app.controls;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.view.ViewCompat;

import org.json.JSONObject;

import app.callbacks.DispatchCallback;
import app.webbridge.NetworkChangeCallback;

/**
 * The page's WebView: runs the bridge's answers and events as scripts in the page, and reports
 * network changes to it.
 */
public class KtbWebView extends WebView {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ConnectivityManager connectivityManager;
    public final NetworkChangeCallback networkCallback = new NetworkChangeCallback(this);
    private Activity hostingActivity;

    public KtbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Field initializers run before this body, so networkCallback already exists here. The
        // registration lasts from construction onward.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        // The keyboard's height becomes the bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(this, new DispatchCallback(1, this));
    }

    public void setHostingActivity(Activity activity) {
        hostingActivity = activity;
    }

    public void finishHostingActivity() {
        hostingActivity.finish();
    }

    public void sendResponse(String callId, boolean success, Object value) {
        // callId is quoted with JSONObject.quote, so quotes and backslashes stay inside the string
        // literal. For example, callId 7 with success true and value "ok" gives
        // window.NativeBridge.onResponse("7",true,"ok").
        runScript("window.NativeBridge.onResponse(" + JSONObject.quote(callId) + "," + success + "," + toJson(value) + ")");
    }

    public void sendEvent(Object value, String name) {
        runScript("window.NativeBridge.onEvent(" + JSONObject.quote(name) + "," + toJson(value) + ")");
    }

    private static String toJson(Object value) {
        // Strings are quoted. Other values go through JSONObject.wrap, so maps and collections
        // become JSON, numbers and booleans stay bare, and null becomes the text null.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }

    private void runScript(String script) {
        Log.d("KtbWebView", script);
        // evaluateJavascript must be called on the UI thread. The null callback discards whatever
        // the script returns.
        evaluateJavascript(script, null);
    }
}
