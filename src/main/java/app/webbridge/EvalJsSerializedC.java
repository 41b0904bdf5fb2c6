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
public final class EvalJsSerializedC extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * success and result are Ref boxes shared with the creator. Their elements are read at run
     * time.
     */
    public final Ref.BooleanRef success;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;

    @Override
    public final Continuation create(Continuation completion) {
        // The copy reuses the same handler, callId and Ref boxes. Only the continuation is new.
        return new EvalJsSerializedC(webViewHandler, callId, success, result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EvalJsSerializedC) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before encoding, so the web view gets nothing.
        ResultKt.throwOnFailure(result);
        KtbWebView webView = webViewHandler.webView;
        String callIdText = callId.toString();
        boolean succeeded = success.element;
        Object value = this.result.element;
        // result.element is encoded as AuthorityResponse, so it must hold that type or the
        // encoding call fails.
        KSerializer serializer = AuthorityResponse.Companion.serializer();
        webView.sendResponse(callIdText, succeeded, Json.Default.encodeToString(serializer, value));
        return Unit.INSTANCE;
    }

    public EvalJsSerializedC(WebViewRequestHandler webViewHandler, Object callId, Ref.BooleanRef success, Ref.ObjectRef result, Continuation completion) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
    }
}
