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
public final class EvalJsStringB extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * state and context are shared Ref boxes. Their current elements are read at run time, not at
     * construction.
     */
    public final Ref.BooleanRef state;
    public final Ref.ObjectRef context;
    public final WebViewRequestHandler webViewHandler;
    public final Object payload;
    public final Object extra;

    @Override
    public final Continuation create(Continuation completion) {
        // The new instance reuses the same captured references, so Ref updates stay visible to it.
        return new EvalJsStringB(completion, state, context, webViewHandler, payload, extra);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EvalJsStringB) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so nothing reaches the web view on failure.
        ResultKt.throwOnFailure(result);
        KtbWebView webView = webViewHandler.webView;
        // A null payload or extra throws NullPointerException before sendResponse runs.
        String payloadText = payload.toString();
        boolean flag = state.element;
        Object value = context.element;
        // Evaluated for its side effects only; the value is not sent.
        extra.toString();
        webView.sendResponse(payloadText, flag, value);
        return Unit.INSTANCE;
    }

    public EvalJsStringB(Continuation completion, Ref.BooleanRef state, Ref.ObjectRef context, WebViewRequestHandler webViewHandler, Object payload, Object extra) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.payload = payload;
        this.state = state;
        this.context = context;
        this.extra = extra;
    }
}
