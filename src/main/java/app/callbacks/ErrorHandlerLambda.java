package app.callbacks;

import N2.j_2;

import Y2.l_2;

public final class ErrorHandlerLambda extends Z2.e implements l_2 {
    public static final ErrorHandlerLambda HANDLER_0 = new ErrorHandlerLambda(1, 0);
    public static final ErrorHandlerLambda HANDLER_1 = new ErrorHandlerLambda(1, 1);
    public static final ErrorHandlerLambda HANDLER_2 = new ErrorHandlerLambda(1, 2);
    public static final ErrorHandlerLambda HANDLER_3 = new ErrorHandlerLambda(1, 3);
    /**
     * Only tells the four shared handlers apart. i() returns the same value whatever kind holds.
     */
    public final int kind;

    public ErrorHandlerLambda(int i, int kind) {
        super(i);
        this.kind = kind;
    }

    @Override // Y2.l_2
    public final Object i(Object p0) {
        // Every variant ignores the throwable it receives.
        return j_2.c;
    }
}
