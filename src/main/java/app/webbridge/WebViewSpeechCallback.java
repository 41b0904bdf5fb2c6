package app.webbridge;

import android.util.Log;

import androidx.lifecycle.S_2;
import androidx.lifecycle.k_2;

import common.UnitValue;
import functions.NoArgFunction;
import runtime.LambdaBase;

/**
 * No-argument callback. Its behaviour depends on kind: 0 writes a debug log line and returns Unit,
 * and any other value passes receiver to k_2.d.
 */
public final class WebViewSpeechCallback extends LambdaBase implements NoArgFunction {
    // 0: logs the end of speech; otherwise the receiver is handed to k_2.d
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
                    return UnitValue.INSTANCE;
                }
            default:
                // receiver must be an S_2 here, or the cast throws.
                return k_2.d((S_2)this.receiver);
        }
    }
}
