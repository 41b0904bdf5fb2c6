package app.webbridge;

import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;

import common.UnitValue;
import coroutines.Resumable;
import functions.TwoArgFunction;
import results.ResultChecks;
import runtime.BooleanHolder;
import runtime.ResultHolder;
import suspension.SuspendBlock;

/**
 * Suspend block that sends one response to the handler's web view, using the captured payload,
 * flag and result holders.
 */
public final class WebViewMessageContinuation extends SuspendBlock implements TwoArgFunction {
    public final Object $jsonType;
    public final ResultHolder $responseDataResult;
    public final WebViewRequestHandler this$0;
    public final Object $targetEdn;
    public final BooleanHolder $types;

    public WebViewMessageContinuation(Resumable completion, BooleanHolder types, ResultHolder responseDataResult, WebViewRequestHandler handler, Object jsonType, Object targetEdn) {
        super(completion);
        this.this$0 = handler;
        this.$jsonType = jsonType;
        this.$types = types;
        this.$responseDataResult = responseDataResult;
        this.$targetEdn = targetEdn;
    }

    @Override
    public final Resumable create(Resumable completion) {
        // Each call builds a fresh block that shares the same captured holders.
        return new WebViewMessageContinuation(completion, this.$types, this.$responseDataResult, this.this$0, this.$jsonType, this.$targetEdn);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WebViewMessageContinuation)this.create((Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, so nothing is sent after an error.
        ResultChecks.throwOnFailure(result);

        KtbWebView webView = this.this$0.webView;

        String payload = this.$jsonType.toString();
        // The holders are read when the block runs, not when it is built, so later writes to them
        // are picked up.
        boolean flag = this.$types.value;

        Object methodArgs = this.$responseDataResult.value;

        this.$targetEdn.toString();

        webView.sendResponse(payload, flag, methodArgs);

        return UnitValue.INSTANCE;
    }
}
