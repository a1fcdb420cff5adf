package com.bravirex.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks text in one locale; text asked for while the engine starts up is spoken once it is ready.
 */
public class TextToSpeechHelper {

    /** What the helper shares with its TtsInitListener. */
    static class PendingSpeech {
        /** The engine; null once it was shut down for a missing or unsupported language. */
        TextToSpeech tts;
        Locale locale;
        /** The latest text asked for before init, spoken on init. */
        String pendingText;
        /** True once init has run. */
        boolean ready;
    }

    private final PendingSpeech pendingSpeech = new PendingSpeech();

    public TextToSpeechHelper(Context context, Locale locale) {
        pendingSpeech.locale = locale;
        pendingSpeech.tts = new TextToSpeech(context, new TtsInitListener(pendingSpeech, this));
    }

    /**
     * Speaks at once, replacing anything queued, when the engine is ready; keeps the text for
     * init while it starts up; does nothing once the engine was shut down.
     */
    @SuppressWarnings("deprecation")
    public void speak(String text) {
        if (!pendingSpeech.ready) {
            pendingSpeech.pendingText = text;
        } else if (pendingSpeech.tts != null) {
            pendingSpeech.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
