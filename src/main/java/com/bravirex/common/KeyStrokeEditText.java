/*
 * Provides a text field that sends hardware key events and soft-keyboard input through a
 * KeyStrokeDetector, and shows each key stroke the detector reports. Every constructor builds the
 * same listener, which forwards to setKeyStroke, and then creates the detector.
 * onCreateInputConnection, onKeyDown and onKeyUp all pass that one listener to the detector.
 * setKeyStroke stores the stroke for getKeyStroke and replaces the field's text with the stroke's
 * string form.
 */
package com.bravirex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Text field, which displays the last key stroke detected.
 */
public class KeyStrokeEditText extends EditText {

    private KeyStrokeDetector.KeyStrokeListener detectorListener;

    private KeyStrokeDetector detector;

    private KeyStroke     keyStroke;
    
    public KeyStrokeEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        
        // The listener always returns true after showing the stroke, whatever stroke the detector
        // reports.
        detectorListener = new KeyStrokeDetector.KeyStrokeListener() {
            @Override public boolean onKeyStroke(KeyStroke key) {
                setKeyStroke(key);
                return true;
            }
        };
        
        // The detector is created with getContext(), which is only available once the superclass
        // constructor has run.
        createDetector();
    }

    public KeyStrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        detectorListener = new KeyStrokeDetector.KeyStrokeListener() {
            @Override public boolean onKeyStroke(KeyStroke key) {
                setKeyStroke(key);
                return true;
            }
        };
        
        createDetector();
    }

    public KeyStrokeEditText(Context context) {
        super(context);

        detectorListener = new KeyStrokeDetector.KeyStrokeListener() {
            @Override public boolean onKeyStroke(KeyStroke key) {
                setKeyStroke(key);
                return true;
            }
        };
        
        createDetector();
    }
    
    private void createDetector() {
        detector = new KeyStrokeDetector(getContext());
    }
    
    /**
     * The key stroke the caller has last set into the text field.
     * @return Latest key stroke
     */
    public KeyStroke getKeyStroke() {
        return keyStroke;
    }
    
    /**
     * Reporting the view as a text editor lets the system offer soft input for it.
     */
    @Override public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // On tablets it also requests single-text-class, visible-password, multi-line input; on
        // other devices only the IME options are set and the input type stays untouched.
        if( DeviceHelper.isTablet(getContext()) ) {
            outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE|EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|
                            EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        } else {
            outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE|EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        
        // The detector's connection replaces EditText's default one, so soft-keyboard input is
        // passed to the detector with the shared listener.
        return detector.createInputConnection(this, detectorListener);
    }
    
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the detector handles the event, the superclass never sees it; otherwise normal
        // EditText key handling runs.
        boolean handled = detector.onKeyDown(keyCode, event, detectorListener);
        
        if( handled ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = detector.onKeyUp(keyCode, event, detectorListener);
        
        if( handled ) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called when a new key stroke was detected. Sets the new detected key stroke as text into the editor.
     * @param keyStroke the new detected key stroke
     */
    public void setKeyStroke(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
        
        // A null stroke throws NullPointerException here, after the field has already been set;
        // the new text replaces whatever the field showed.
        setText(keyStroke.toString());
    }

}
