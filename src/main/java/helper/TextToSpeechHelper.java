/*
 * Wraps an Android TextToSpeech engine. The engine is created in the constructor and reports back
 * through onInit. There it tries to set Chinese, then runs the ready action unless the language is
 * missing or unsupported. speak flushes the queue, speaks the text and registers a
 * SpeakCompletionListener that runs the caller's callback once the utterance is done.
 */
package helper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import support.RouteTable;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public final class TextToSpeechHelper implements TextToSpeech.OnInitListener {

    /**
     * The payload of this table is run as a Function0 once initialization settles; it may be null.
     */
    public final RouteTable readyAction;
    public final TextToSpeech tts;

    public TextToSpeechHelper(Context context, RouteTable readyAction) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.readyAction = readyAction;
        this.tts = new TextToSpeech(context, this);
    }

    public final void speak(String text, Function0 onComplete) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(onComplete, "onComplete");
        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            // QUEUE_FLUSH drops anything already queued, so a new call cuts off the previous
            // utterance. The text is the utterance id too: without an id the engine reports no
            // progress, and the completion listener is never called.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        }
        if (textToSpeech != null) {
            // Each call installs a new listener that replaces the previous one, so only the most
            // recent onComplete can fire.
            textToSpeech.setOnUtteranceProgressListener(new SpeakCompletionListener(onComplete, this));
        }
    }

    @Override
    public final void onInit(int status) {
        Integer language;
        if (status == TextToSpeech.SUCCESS) {
            TextToSpeech tts = this.tts;
            if (tts != null) {
                // setLanguage returns a status code, which is checked below.
                language = Integer.valueOf(tts.setLanguage(Locale.CHINESE));
            } else {
                language = null;
            }
            // A language that is missing or unsupported stops here, and the ready action never
            // runs.
            if ((language != null && language.intValue() == TextToSpeech.LANG_MISSING_DATA) || (language != null && language.intValue() == TextToSpeech.LANG_NOT_SUPPORTED)) {
                Log.e("TextToSpeechHelper", "Language is not supported");
                return;
            }
        } else {
            Log.e("TextToSpeechHelper", "Initialization failed");
        }
        // The ready action still runs after a failed initialization, since that branch only logs.
        if (readyAction != null) {
            ((Function0) readyAction.payload).invoke();
        }
    }
}
