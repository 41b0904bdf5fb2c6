/*
 * A no-argument function that, when invoked, speaks its text through the holder's speechHelper and
 * passes along the completion callback.
 */
package helper;

import app.webbridge.WebViewSpeechCallback;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.internal.measurement.z1_2;

public final class SpeakAction extends Lambda implements Function0 {
    public final z1_2 speechHolder;
    public final Function0 onDone;
    public final String text;

    public SpeakAction(z1_2 speechHolder, String text, WebViewSpeechCallback onDone) {
        super(0);
        this.speechHolder = speechHolder;
        this.text = text;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        TextToSpeechHelper textToSpeechHelper = this.speechHolder.speechHelper;
        // With no helper on the holder, nothing is spoken and onDone never runs; the call still
        // returns Unit.
        if (textToSpeechHelper != null) {
            textToSpeechHelper.speak(this.text, this.onDone);
        }
        return Unit.INSTANCE;
    }
}
