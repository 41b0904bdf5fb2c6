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
     * success and result are Ref boxes shared with the creator. Their elements are read only when
     * invokeSuspend runs.
     */
    public final Ref.BooleanRef success;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;
    public final Object callName;

    @Override
    public final Continuation create(Continuation completion) {
        // The fresh instance carries the same references, so the Ref boxes are shared, not copied.
        return new EvalJsStringC(completion, success, result, webViewHandler, callId, callName);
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
        // callId and callName must be non-null, because toString on null throws
        // NullPointerException.
        String callIdText = callId.toString();
        boolean succeeded = success.element;
        Object value = this.result.element;
        // Evaluated for its side effects only; the value is not sent.
        callName.toString();
        webView.sendResponse(callIdText, succeeded, value);
        return Unit.INSTANCE;
    }

    public EvalJsStringC(Continuation completion, Ref.BooleanRef success, Ref.ObjectRef result, WebViewRequestHandler webViewHandler, Object callId, Object callName) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
        this.callName = callName;
    }
}
