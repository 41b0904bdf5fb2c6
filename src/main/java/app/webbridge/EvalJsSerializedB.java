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
     * state and context are shared Ref boxes. The values current at run time are the ones sent.
     */
    public final Ref.BooleanRef state;
    public final Ref.ObjectRef context;
    public final WebViewRequestHandler webViewHandler;
    public final Object payload;

    @Override
    public final Continuation create(Continuation completion) {
        // Argument order here is handler, payload, state, context, then completion, matching this
        // constructor.
        return new EvalJsSerializedB(webViewHandler, payload, state, context, completion);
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
        String payloadText = payload.toString();
        boolean flag = state.element;
        Json json = Json.Default;
        Object value = context.element;
        // context.element must be an AuthorityResponse value, because it is encoded with that
        // type's serializer.
        KSerializer serializer = AuthorityResponse.Companion.serializer();
        webView.sendResponse(payloadText, flag, json.encodeToString(serializer, value));
        return Unit.INSTANCE;
    }

    public EvalJsSerializedB(WebViewRequestHandler webViewHandler, Object payload, Ref.BooleanRef state, Ref.ObjectRef context, Continuation completion) {

        super(2, completion);
        this.webViewHandler = webViewHandler;
        this.payload = payload;
        this.state = state;
        this.context = context;
    }
}
