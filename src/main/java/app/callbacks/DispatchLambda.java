package app.callbacks;

import N2.j_2;

import Y2.l_2;

import com.valdenia.pbank.app.KtbFirebaseMessagingService;

public final class DispatchLambda extends Z2.e implements l_2 {
    public final int kind;
    public final Object captured;

    public DispatchLambda(int i, Object captured) {
        super(1);
        this.kind = i;
        this.captured = captured;
    }

    @Override // Y2.l_2
    public final Object i(Object p0) {
        int index;
        switch (this.kind) {
            case 0:
                // Reads the latest token when invoked, not when the lambda was built.
                String string = KtbFirebaseMessagingService.latestToken;
                ((g3.f_2) (g3.e) captured).w(string, ErrorHandlerLambda.HANDLER_2);
                return j_2.c;
            case 1:
                // Shows the captured collection as a placeholder, so a collection holding itself
                // does not recurse.
                return p0 == (O2.d_2) captured ? "(this Collection)" : String.valueOf(p0);
            default:
                index = ((Number) p0).intValue();
                p3.j_2 descriptor = (p3.j_2) captured;
                // The index must be valid for e_2; the result is the element name, ": ", then
                // f(index).c().
                return descriptor.e_2[index] + ": " + descriptor.f(index).c();
        }
    }
}
