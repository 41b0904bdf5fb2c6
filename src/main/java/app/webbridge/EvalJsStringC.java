package app.webbridge;

import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

// Passes the captured values to the web view.
public final class EvalJsStringC extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * state and context are Ref boxes shared with the creator. Their elements are read only when
     * invokeSuspend runs.
     */
    public final Ref.BooleanRef state;
    public final Ref.ObjectRef context;
    public final WebViewRequestHandler webViewHandler;
    public final Object payload;
    public final Object extra;

    @Override
    public final Continuation create(Continuation completion) {
        // The fresh instance carries the same references, so the Ref boxes are shared, not copied.
        return new EvalJsStringC(completion, state, context, webViewHandler, payload, extra);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EvalJsStringC) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown first, and no response is sent.
        ResultKt.throwOnFailure(result);
        KtbWebView webView = webViewHandler.webView;
        // payload and extra must be non-null, because toString on null throws
        // NullPointerException.
        String payloadText = payload.toString();
        boolean flag = state.element;
        Object value = context.element;
        // Evaluated for its side effects only; the value is not sent.
        extra.toString();
        webView.sendResponse(payloadText, flag, value);
        return Unit.INSTANCE;
    }

    public EvalJsStringC(Continuation completion, Ref.BooleanRef state, Ref.ObjectRef context, WebViewRequestHandler webViewHandler, Object payload, Object extra) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.payload = payload;
        this.state = state;
        this.context = context;
        this.extra = extra;
    }
}
