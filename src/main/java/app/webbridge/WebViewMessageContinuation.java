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
 * Suspend block that sends one response to the handler's web view, using the captured payload,
 * flag and result holders.
 */
public final class WebViewMessageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object $jsonType;
    public final Ref.ObjectRef $responseDataResult;
    public final WebViewRequestHandler this$0;
    public final Object $targetEdn;
    public final Ref.BooleanRef $types;

    public WebViewMessageContinuation(Continuation completion, Ref.BooleanRef types, Ref.ObjectRef responseDataResult, WebViewRequestHandler handler, Object jsonType, Object targetEdn) {
        super(2, completion);
        this.this$0 = handler;
        this.$jsonType = jsonType;
        this.$types = types;
        this.$responseDataResult = responseDataResult;
        this.$targetEdn = targetEdn;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Each call builds a fresh block that shares the same captured holders.
        return new WebViewMessageContinuation(completion, this.$types, this.$responseDataResult, this.this$0, this.$jsonType, this.$targetEdn);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WebViewMessageContinuation)this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, so nothing is sent after an error.
        ResultKt.throwOnFailure(result);

        KtbWebView webView = this.this$0.webView;

        String payload = this.$jsonType.toString();
        // The holders are read when the block runs, not when it is built, so later writes to them
        // are picked up.
        boolean flag = this.$types.element;

        Object methodArgs = this.$responseDataResult.element;

        this.$targetEdn.toString();

        webView.sendResponse(payload, flag, methodArgs);

        return Unit.INSTANCE;
    }
}
