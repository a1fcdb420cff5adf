/*
 * Checks KeyStrokeEditText and KeyStrokeDetector. Hardware key events sent through
 * dispatchKeyEvent, and text committed through the field's input connection, both end up in the
 * field as KeyStroke text. The input type and IME options are checked for a default screen and,
 * under the large qualifier that isTablet reads, for a tablet. The detector is then driven
 * directly, to check which releases it answers and how it joins modifiers.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class KeyStrokeEditTextTest {

    /**
     * Builds a KeyEvent with down time and event time 0, repeat count 0 and the given meta state.
     */
    private static KeyEvent key(int action, int keyCode, int meta) {
        return new KeyEvent(0, 0, action, keyCode, 0, meta);
    }

    @Test
    public void fieldShowsHardwareAndSoftKeyStrokes() {
        KeyStrokeEditText field = new KeyStrokeEditText(RuntimeEnvironment.getApplication());
        // A left Ctrl press sets both flags; getModifiers still reports Ctrl.
        int ctrl = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
        assertTrue(field.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, ctrl)));
        assertTrue(field.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, ctrl)));
        // The field reports both the press and the release as handled and shows Ctrl+A.
        assertEquals("Ctrl+A", field.getText().toString());

        // Shift alone is a modifier key, so it makes no stroke and the text stays.
        field.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON));
        assertEquals("Ctrl+A", field.getText().toString());

        EditorInfo info = new EditorInfo();
        // The committed b reaches the field as a key stroke, and its letter label is shown upper
        // case.
        field.onCreateInputConnection(info).commitText("b", 1);
        assertEquals("B", field.getText().toString());
        assertEquals("B", field.getKeyStroke().toString());
        // On a default screen the input is not multi-line, and the Enter action is suppressed.
        assertEquals(0, info.inputType & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        assertTrue((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletGetsMultiLineVisiblePasswordInput() {
        EditorInfo info = new EditorInfo();
        new KeyStrokeEditText(RuntimeEnvironment.getApplication()).onCreateInputConnection(info);
        // On a large screen the input type is exactly text, visible password and multi-line.
        assertEquals(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE, info.inputType);
    }

    @Test
    public void detectorJoinsModifiersAndAnswersOnlyReportedReleases() {
        List<String> strokes = new ArrayList<>();
        KeyStrokeDetector detector = new KeyStrokeDetector(RuntimeEnvironment.getApplication());
        // List.add returns true, so && false makes this listener record every stroke and refuse
        // it.
        KeyStrokeDetector.KeyStrokeListener refusing = key -> strokes.add(key.toString()) && false;

        // A release whose press was never reported gets false.
        assertFalse(detector.onKeyUp(KeyEvent.KEYCODE_X, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_X, 0), refusing));
        // The listener's answer is returned, and the press counts as reported either way.
        assertFalse(detector.onKeyDown(KeyEvent.KEYCODE_X, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X,
                KeyEvent.META_SHIFT_ON | KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON | KeyEvent.META_META_ON), refusing));
        // The release of a reported press gets true even though the listener refused the press; it
        // also drops the key, so a second release would get false.
        assertTrue(detector.onKeyUp(KeyEvent.KEYCODE_X, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_X, 0), refusing));

        // Soft keyboard: each committed character and each sent key event is a stroke.
        android.view.inputmethod.InputConnection connection =
                detector.createInputConnection(new android.view.View(RuntimeEnvironment.getApplication()), refusing);
        // Each of a and b is committed alone and becomes its own stroke.
        connection.commitText("ab", 1);
        connection.sendKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7, 0));
        // Modifiers are always written in the order Ctrl, Alt, Shift, Meta, and the digit 7 is
        // shown by its label.
        assertEquals(List.of("Ctrl+Alt+Shift+Meta+X", "A", "B", "7"), strokes);
    }
}
