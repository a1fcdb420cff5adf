package com.bravirex.common;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * One key press: its key code and the modifiers held with it.
 */
public class KeyStroke {

    /** Key code, one of KeyEvent's KEYCODE_ constants. */
    public final int keyCode;
    /** Modifier meta state, as KeyEvent.getModifiers() gives it. */
    public final int modifiers;

    public KeyStroke(int keyCode, int modifiers) {
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    /**
     * The text that shows the stroke, e.g. Ctrl+Shift+A.
     */
    @Override public String toString() {
        StringBuilder text = new StringBuilder();
        if ((modifiers & KeyEvent.META_CTRL_ON) != 0) text.append("Ctrl+");
        if ((modifiers & KeyEvent.META_ALT_ON) != 0) text.append("Alt+");
        if ((modifiers & KeyEvent.META_SHIFT_ON) != 0) text.append("Shift+");
        if ((modifiers & KeyEvent.META_META_ON) != 0) text.append("Meta+");
        // A letter or digit shows its label; any other key its name, such as DEL.
        char label = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getDisplayLabel(keyCode);
        if (Character.isLetterOrDigit(label)) {
            return text.append(Character.toUpperCase(label)).toString();
        }
        return text.append(KeyEvent.keyCodeToString(keyCode).replaceFirst("^KEYCODE_", "")).toString();
    }
}
