/*
 * Coroutine block that sends one response to the web view held by a WebViewRequestHandler. The
 * success flag and the result are captured as Ref holders, so the values read are whatever the
 * holders contain when the block runs, not when it was built. create copies all captured fields
 * into a new instance for a given completion, and invoke runs that instance.
 */
package app.webbridge;

import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Suspend block that sends one response to the handler's web view, using the captured call id,
 * success flag and result holders.
 */
public final class WebViewMessageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object callId;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callName;
    public final Ref.BooleanRef success;

    public WebViewMessageContinuation(Continuation completion, Ref.BooleanRef success, Ref.ObjectRef result, WebViewRequestHandler webViewHandler, Object callId, Object callName) {
        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
        this.callName = callName;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new WebViewMessageContinuation(completion, this.success, this.result, this.webViewHandler, this.callId, this.callName);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance through create, so the captured holders are shared
        // but the coroutine state is not.
        return ((WebViewMessageContinuation)this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value is a failure, before any response is sent.
        ResultKt.throwOnFailure(result);

        KtbWebView webView = this.webViewHandler.webView;

        // callId is turned into text with toString, so a null callId throws here.
        String callIdText = this.callId.toString();
        boolean succeeded = this.success.element;

        Object value = this.result.element;

        this.callName.toString();

        webView.sendResponse(callIdText, succeeded, value);

        return Unit.INSTANCE;
    }
}
