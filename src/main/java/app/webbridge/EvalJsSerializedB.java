package app.webbridge;

import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

// Passes the captured value to the web view as JSON.
public final class EvalJsSerializedB extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * success and result are shared Ref boxes. The values current at run time are the ones sent.
     */
    public final Ref.BooleanRef success;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;

    @Override
    public final Continuation create(Continuation completion) {
        // Argument order here is handler, callId, success, result, then completion, matching this
        // constructor.
        return new EvalJsSerializedB(webViewHandler, callId, success, result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EvalJsSerializedB) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure in the result is rethrown, so nothing is encoded or sent.
        ResultKt.throwOnFailure(result);
        KtbWebView webView = webViewHandler.webView;
        String callIdText = callId.toString();
        boolean succeeded = success.element;
        Object value = this.result.element;
        // result.element must be an AuthorityResponse value, because it is encoded with that
        // type's serializer.
        KSerializer serializer = AuthorityResponse.Companion.serializer();
        webView.sendResponse(callIdText, succeeded, Json.Default.encodeToString(serializer, value));
        return Unit.INSTANCE;
    }

    public EvalJsSerializedB(WebViewRequestHandler webViewHandler, Object callId, Ref.BooleanRef success, Ref.ObjectRef result, Continuation completion) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
    }
}
