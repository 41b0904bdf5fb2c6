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
     * success and result are shared Ref boxes. Their elements are read when the coroutine runs, so
     * writes made after creation are seen.
     */
    public final Ref.BooleanRef success;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;
    public final Object callName;

    @Override
    public final Continuation create(Continuation completion) {
        // The copy shares the same Ref boxes and handler rather than cloning them.
        return new EvalJsStringA(completion, success, result, webViewHandler, callId, callName);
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
        // callId must be non-null, because toString on null throws NullPointerException.
        String callIdText = callId.toString();
        boolean succeeded = success.element;
        Object value = this.result.element;
        // Evaluated for its side effects only; the value is not sent.
        callName.toString();
        webView.sendResponse(callIdText, succeeded, value);
        return Unit.INSTANCE;
    }

    public EvalJsStringA(Continuation completion, Ref.BooleanRef success, Ref.ObjectRef result, WebViewRequestHandler webViewHandler, Object callId, Object callName) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
        this.callName = callName;
    }
}
