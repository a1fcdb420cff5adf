/*
 * Checks TextToSpeechHelper against Robolectric's ShadowTextToSpeech. start builds a helper for
 * German and asks for two texts before init. It then calls the engine's init listener by hand with
 * the given status. One test registers the language and the other does not.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechHelperTest {

    private TextToSpeechHelper helper;

    private ShadowTextToSpeech start(int status) {
        helper = new TextToSpeechHelper(RuntimeEnvironment.getApplication(), Locale.GERMANY);
        // Both calls come before init, so only the latest text, later, is kept.
        helper.speak("early");
        helper.speak("later");
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(status);
        return engine;
    }

    @Test
    public void speaksPendingTextOnInitThenAtOnce() {
        // Registers German as available, so setting the language on init succeeds.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        ShadowTextToSpeech engine = start(TextToSpeech.SUCCESS);
        assertEquals(Locale.GERMANY, engine.getCurrentLanguage());
        // Only later is spoken at init; early was replaced by it.
        assertEquals(List.of("later"), engine.getSpokenTextList());

        helper.speak("now");
        assertEquals(List.of("later", "now"), engine.getSpokenTextList());
        // After init, speak goes straight to the engine with QUEUE_FLUSH.
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
    }

    @Test
    public void unsupportedLanguageShutsTheEngineDown() {
        // German is not registered, so init shuts the engine down even with SUCCESS, and a later
        // speak says nothing.
        ShadowTextToSpeech engine = start(TextToSpeech.SUCCESS);
        assertTrue(engine.isShutdown());
        helper.speak("now");
        assertEquals(List.of(), engine.getSpokenTextList());
    }
}
