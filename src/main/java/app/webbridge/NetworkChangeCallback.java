/*
 * Connectivity callback that forwards network availability and loss to the web view by posting a
 * ConnectivityChangeRunnable to its main handler.
 */
package app.webbridge;

import android.net.ConnectivityManager;
import android.net.Network;

import com.valdenia.pbank.app.controls.KtbWebView;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final KtbWebView view;

    public NetworkChangeCallback(KtbWebView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        KtbWebView webView = this.view;
        // Posting runs sendEvent on the handler's thread instead of the callback's thread; mode 1
        // means available.
        webView.mainHandler.post(new ConnectivityChangeRunnable(webView, 1));
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        KtbWebView webView = this.view;
        // Mode 0 makes the runnable send FALSE.
        webView.mainHandler.post(new ConnectivityChangeRunnable(webView, 0));
    }
}
