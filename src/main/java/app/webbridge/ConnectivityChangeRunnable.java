/*
 * Runnable that reports a connectivity change to the web view as a connectivityChange event, with
 * FALSE when mode is 0 and TRUE for any other mode.
 */
package app.webbridge;

import com.valdenia.pbank.app.controls.KtbWebView;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityChangeRunnable implements Runnable {
    // 0: network lost, otherwise: network available
    public final int mode;
    public final KtbWebView view;

    public ConnectivityChangeRunnable(KtbWebView view, int mode) {

        this.mode = mode;
        this.view = view;

    }

    @Override
    public final void run() {
        // Only 0 means lost; any other mode, not just 1, sends TRUE.
        switch (mode) {
            case 0: {
                KtbWebView webView = this.view;
                Intrinsics.checkNotNullParameter(webView, "this$0");
                webView.getClass();
                // The boolean is passed first and the event name second.
                webView.sendEvent(Boolean.FALSE, "connectivityChange");
                return;
            }
            default: {
                KtbWebView webView = this.view;
                Intrinsics.checkNotNullParameter(webView, "this$0");
                webView.getClass();
                webView.sendEvent(Boolean.TRUE, "connectivityChange");
                return;
            }
        }
    }
}
