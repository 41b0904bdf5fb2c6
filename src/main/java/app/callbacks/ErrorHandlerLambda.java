package app.callbacks;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandlerLambda extends Lambda implements Function1 {
    public static final ErrorHandlerLambda HANDLER_0 = new ErrorHandlerLambda(1, 0);
    public static final ErrorHandlerLambda HANDLER_1 = new ErrorHandlerLambda(1, 1);
    public static final ErrorHandlerLambda HANDLER_2 = new ErrorHandlerLambda(1, 2);
    public static final ErrorHandlerLambda HANDLER_3 = new ErrorHandlerLambda(1, 3);
    /**
     * Only tells the four shared handlers apart. invoke returns Unit whatever kind holds.
     */
    public final int kind;

    public ErrorHandlerLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // Function1
    public final Object invoke(Object throwable) {
        // Every variant ignores the throwable it receives.
        return Unit.INSTANCE;
    }
}
