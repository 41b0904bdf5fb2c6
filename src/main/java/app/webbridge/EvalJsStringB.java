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
     * success and result are shared Ref boxes. Their current elements are read at run time, not at
     * construction.
     */
    public final Ref.BooleanRef success;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;
    public final Object callName;

    @Override
    public final Continuation create(Continuation completion) {
        // The new instance reuses the same captured references, so Ref updates stay visible to it.
        return new EvalJsStringB(completion, success, result, webViewHandler, callId, callName);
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
        // A null callId or callName throws NullPointerException before sendResponse runs.
        String callIdText = callId.toString();
        boolean succeeded = success.element;
        Object value = this.result.element;
        // Evaluated for its side effects only; the value is not sent.
        callName.toString();
        webView.sendResponse(callIdText, succeeded, value);
        return Unit.INSTANCE;
    }

    public EvalJsStringB(Continuation completion, Ref.BooleanRef success, Ref.ObjectRef result, WebViewRequestHandler webViewHandler, Object callId, Object callName) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
        this.callName = callName;
    }
}
