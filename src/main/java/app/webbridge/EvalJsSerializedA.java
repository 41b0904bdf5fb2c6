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
public final class EvalJsSerializedA extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * There is no callName field. The result value is the one serialized to JSON.
     */
    public final Ref.BooleanRef success;
    public final Ref.ObjectRef result;
    public final WebViewRequestHandler webViewHandler;
    public final Object callId;

    @Override
    public final Continuation create(Continuation completion) {
        // Unlike the string variants, the constructor takes the handler first and completion last.
        return new EvalJsSerializedA(webViewHandler, callId, success, result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EvalJsSerializedA) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any encoding or sending.
        ResultKt.throwOnFailure(result);
        KtbWebView webView = webViewHandler.webView;
        String callIdText = callId.toString();
        boolean succeeded = success.element;
        Object value = this.result.element;
        // The result element is encoded with AuthorityResponse's serializer, so it must hold a
        // value of that type or encoding fails.
        KSerializer serializer = AuthorityResponse.Companion.serializer();
        webView.sendResponse(callIdText, succeeded, Json.Default.encodeToString(serializer, value));
        return Unit.INSTANCE;
    }

    public EvalJsSerializedA(WebViewRequestHandler webViewHandler, Object callId, Ref.BooleanRef success, Ref.ObjectRef result, Continuation completion) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.callId = callId;
        this.success = success;
        this.result = result;
    }
}
