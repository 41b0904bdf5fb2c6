package app.webbridge;

import android.util.Log;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback. Its behaviour depends on kind: 0 writes a debug log line and returns Unit,
 * and any other value passes receiver to
 * SavedStateHandleSupport.getSavedStateHandlesVM.
 */
public final class WebViewSpeechCallback extends Lambda implements Function0 {
    // 0: logs the end of speech; otherwise the receiver is handed to getSavedStateHandlesVM
    public final int kind;
    public final Object receiver;

    public WebViewSpeechCallback(int kind, Object receiver) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Log.d("WebViewRequestHandler", "speech ended");
                    return Unit.INSTANCE;
                }
            default:
                // receiver must be a ViewModelStoreOwner here, or the cast throws.
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner)this.receiver);
        }
    }
}
