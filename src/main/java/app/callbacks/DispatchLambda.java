/*
 * A one-argument Kotlin function whose kind chooses the work. Kind 0 resumes a continuation with
 * the latest messaging token, and kind 1 renders a collection element. Any other kind describes a
 * serial descriptor element by index.
 */
package app.callbacks;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import com.valdenia.pbank.app.KtbFirebaseMessagingService;

public final class DispatchLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object captured;

    public DispatchLambda(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    @Override // Function1
    public final Object invoke(Object argument) {
        int index;
        switch (this.kind) {
            case 0:
                String token = KtbFirebaseMessagingService.latestToken;
                ((CancellableContinuation) captured).resume(token, ErrorHandlerLambda.HANDLER_2);
                return Unit.INSTANCE;
            case 1:
                // The identity check prints "(this Collection)" for the collection itself instead
                // of rendering it inside its own text.
                return argument == (kotlin.collections.AbstractCollection) captured ? "(this Collection)" : String.valueOf(argument);
            default:
                index = ((Number) argument).intValue();
                PluginGeneratedSerialDescriptor descriptor = (PluginGeneratedSerialDescriptor) captured;
                // The index must be valid for the descriptor; the result is the element name, ": ",
                // then the element's serial name.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
        }
    }
}
