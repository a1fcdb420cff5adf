/*
 * Completes setup of a PendingSpeech once its TextToSpeech engine finishes initialising. It marks
 * the owner ready and checks whether the owner's locale is available. If the locale lacks data or
 * is unsupported, it shuts the engine down and nulls it. Otherwise it sets the language and speaks
 * any queued text once.
 */
package com.bravirex.common;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener {

    final TextToSpeechHelper.PendingSpeech owner;

    TtsInitListener(TextToSpeechHelper.PendingSpeech owner, TextToSpeechHelper helper) {
        this.owner = owner;
    }

    /**
     * Called to signal the completion of the TextToSpeech engine initialization.
     * @see TextToSpeech.OnInitListener#onInit(int)
     */
    @SuppressWarnings("deprecation")
    @Override public void onInit(int status) {
        // ready becomes true even when no engine is left, so waiting code does not stall.
        owner.ready = true;
        if( owner.tts == null ) {
            return;
        }
        int available = owner.tts.isLanguageAvailable( owner.locale );

        AppLog.log( owner.locale +" TTS available: "+ available );

        if( available == TextToSpeech.LANG_MISSING_DATA ) {
            owner.tts.shutdown();
            owner.tts = null;

        } else if( available == TextToSpeech.LANG_NOT_SUPPORTED ) {
            owner.tts.shutdown();
            owner.tts = null;

        } else {
            owner.tts.getDefaultEngine();
            owner.tts.setLanguage( owner.locale );

            // Speaking with QUEUE_FLUSH drops anything already queued, and clearing pendingText
            // keeps it from being spoken twice.
            if( owner.pendingText != null ) {
                owner.tts.speak( owner.pendingText, TextToSpeech.QUEUE_FLUSH, null );
                owner.pendingText = null;
            }
        }
    }

}
