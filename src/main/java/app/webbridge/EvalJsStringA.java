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
public final class EvalJsStringA extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * state and context are shared Ref boxes. Their elements are read when the coroutine runs, so
     * writes made after creation are seen.
     */
    public final Ref.BooleanRef state;
    public final Ref.ObjectRef context;
    public final WebViewRequestHandler webViewHandler;
    public final Object payload;
    public final Object extra;

    @Override
    public final Continuation create(Continuation completion) {
        // The copy shares the same Ref boxes and handler rather than cloning them.
        return new EvalJsStringA(completion, state, context, webViewHandler, payload, extra);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EvalJsStringA) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result holds a failure, it is rethrown before anything is sent.
        ResultKt.throwOnFailure(result);
        KtbWebView webView = webViewHandler.webView;
        // payload must be non-null, because toString on null throws NullPointerException.
        String payloadText = payload.toString();
        boolean flag = state.element;
        Object value = context.element;
        // Evaluated for its side effects only; the value is not sent.
        extra.toString();
        webView.sendResponse(payloadText, flag, value);
        return Unit.INSTANCE;
    }

    public EvalJsStringA(Continuation completion, Ref.BooleanRef state, Ref.ObjectRef context, WebViewRequestHandler webViewHandler, Object payload, Object extra) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.payload = payload;
        this.state = state;
        this.context = context;
        this.extra = extra;
    }
}
