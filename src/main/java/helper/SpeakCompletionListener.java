/*
 * Listens to the progress of one utterance and runs the completion callback when it finishes. It
 * is registered by TextToSpeechHelper.speak.
 */
package helper;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class SpeakCompletionListener extends UtteranceProgressListener {
    public final TextToSpeechHelper helper;
    public final Function0 onComplete;

    public SpeakCompletionListener(Function0 onComplete, TextToSpeechHelper helper) {
        this.onComplete = onComplete;
        this.helper = helper;
    }

    @Override
    public final void onDone(String utteranceId) {
        // The callback runs first; then the listener removes itself from the engine so it fires
        // only once.
        this.onComplete.invoke();
        TextToSpeech tts = this.helper.tts;
        if (tts == null) {
            return;
        }
        tts.setOnUtteranceProgressListener(null);
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onError(String utteranceId) {
        // An error is only logged, so onComplete runs only from onDone.
        Log.e("TextToSpeechHelper", "Error while speaking text");
    }
}
