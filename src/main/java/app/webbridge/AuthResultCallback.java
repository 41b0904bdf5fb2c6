package app.webbridge;

import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

// Passes the authentication result to the web view.
public final class AuthResultCallback extends Lambda implements Function1 {
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;
    public final Ref.BooleanRef success;
    public final Object callName;

    @Override
    public final Object invoke(Object authResult) {
        String resultJson = (String) authResult;
        // A null authResult throws here, before anything reaches the web view.
        Intrinsics.checkNotNullParameter(resultJson, "authResult");
        KtbWebView webView = webViewHandler.webView;
        String callIdText = callId.toString();
        // success is read at call time, so the latest flag written to the Ref is sent.
        boolean succeeded = success.element;
        // Evaluated for its side effects only; the value is not sent.
        callName.toString();
        // The incoming authResult string is sent as the value, not a Ref element.
        webView.sendResponse(callIdText, succeeded, resultJson);
        return Unit.INSTANCE;
    }

    public AuthResultCallback(WebViewRequestHandler webViewHandler, Object callId, Ref.BooleanRef success, Object callName) {
        // Arity one, matching the single-argument invoke.
        super(1);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.callName = callName;
    }
}
