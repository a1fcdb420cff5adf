package com.bravirex.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns hardware key presses and soft-keyboard input into key strokes for a listener.
 */
public class KeyStrokeDetector {

    public interface KeyStrokeListener {
        /**
         * @return true when the stroke was handled
         */
        boolean onKeyStroke(KeyStroke key);
    }

    /** Keys whose press was reported and whose release has not come yet. */
    private final Set<Integer> reportedKeys = new HashSet<>();

    public KeyStrokeDetector(Context context) {
    }

    /**
     * Reports the key with the event's modifiers and returns the listener's answer. A modifier key
     * alone is not reported: it only joins the next key's stroke through that event's modifiers.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, KeyStrokeListener listener) {
        if (KeyEvent.isModifierKey(keyCode)) {
            return false;
        }
        reportedKeys.add(keyCode);
        return listener.onKeyStroke(new KeyStroke(keyCode, event.getModifiers()));
    }

    /**
     * True for the release of a key whose press was reported.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event, KeyStrokeListener listener) {
        return reportedKeys.remove(keyCode);
    }

    /**
     * The connection through which soft-keyboard input reaches the listener: each committed
     * character and each key event sent through it is reported as a key stroke.
     */
    public InputConnection createInputConnection(View view, final KeyStrokeListener listener) {
        // Not a full editor: BaseInputConnection then turns a committed character into key events.
        return new BaseInputConnection(view, false) {
            @Override public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    super.commitText(text.subSequence(i, i + 1), newCursorPosition);
                }
                return true;
            }

            @Override public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDown(event.getKeyCode(), event, listener);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    onKeyUp(event.getKeyCode(), event, listener);
                }
                return true;
            }
        };
    }
}
