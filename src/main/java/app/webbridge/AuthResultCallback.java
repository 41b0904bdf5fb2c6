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
    public final Object payload;
    public final Ref.BooleanRef state;
    public final Object extra;

    @Override
    public final Object invoke(Object authResult) {
        String str = (String) authResult;
        // A null authResult throws here, before anything reaches the web view.
        Intrinsics.checkNotNullParameter(str, "authResult");
        KtbWebView webView = webViewHandler.webView;
        String payloadText = payload.toString();
        // state is read at call time, so the latest flag written to the Ref is sent.
        boolean flag = state.element;
        // Evaluated for its side effects only; the value is not sent.
        extra.toString();
        // The incoming authResult string is sent as the value, not a Ref element.
        webView.sendResponse(payloadText, flag, str);
        return Unit.INSTANCE;
    }

    public AuthResultCallback(WebViewRequestHandler webViewHandler, Object payload, Ref.BooleanRef state, Object payloadEnc) {
        // Arity one, matching the single-argument invoke.
        super(1);
        this.webViewHandler = webViewHandler;
        this.payload = payload;
        this.state = state;
        this.extra = payloadEnc;
    }
}
