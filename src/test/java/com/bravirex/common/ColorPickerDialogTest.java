/*
 * Shows ColorPickerDialog in a Robolectric activity and drives it through its text field, its
 * ColorPickerView and its three buttons. Each report reaches picked as the colour int in hex
 * followed by the hex text, so a test checks both values the listener got. The tests cover typed
 * and touched colours, the neutral button of the String constructor, cancel, and text that is not
 * a whole colour.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bravirex.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    private final List<String> picked = new ArrayList<>();
    /**
     * Integer.toHexString drops leading zeros, so black reads 0 and an opaque colour starts with
     * ff.
     */
    private final ColorPickerDialog.OnColorPickedListener listener =
            (color, hex) -> picked.add(Integer.toHexString(color) + " " + hex);

    /**
     * Builds a fresh activity for each dialog and returns the AlertDialog that showing the picker
     * opened.
     */
    private AlertDialog show(BaseDialog picker) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker.show(activity);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a dialog button; the dialog runs its handler from the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedAndTouchedColoursMeetAndOkReportsTheLatest() {
        AlertDialog dialog = show(new ColorPickerDialog("Colour", 0xff336699, listener));
        EditText text = dialog.findViewById(R.id.colorpickerEditText);
        ColorPickerView picker = dialog.findViewById(R.id.colorpickerColorPickerView);
        // The int constructor's 0xff336699 fills the field as #336699: alpha is dropped and the
        // digits are upper case, as colorToHex writes them.
        assertEquals("#336699", text.getText().toString());

        text.setText("#12ab34");
        // The typed lower-case text stays as typed, so reporting this colour does not rewrite the
        // field.
        assertEquals("#12ab34", text.getText().toString());

        // Top left of the colour area is full red; the text follows the picker.
        picker.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        // The 400 by 400 layout leaves a colour area above the swatch strip. A touch at (0,0)
        // gives hue 360*0 = 0 and brightness 1 - 0 = 1, so HSV (0, 1, 1) is full red.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("#FF0000", text.getText().toString());
        text.setText("#00ff00");

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // OK reports the last colour typed, as the opaque int ff00ff00 and the upper-case #00FF00.
        assertEquals(List.of("ff00ff00 #00FF00"), picked);
    }

    @Test
    public void hexConstructorStartsBlackAndOffersNone() {
        // A null hex in the String constructor starts the field at black.
        AlertDialog dialog = show(new ColorPickerDialog("Colour", (String) null, listener));
        assertEquals("#000000", ((EditText) dialog.findViewById(R.id.colorpickerEditText)).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        // The neutral button reports colour 0 with a null hex.
        assertEquals(List.of("0 null"), picked);
    }

    @Test
    public void cancelReportsNothingAndIntConstructorHasNoNone() {
        AlertDialog dialog = show(new ColorPickerDialog("Colour", 0xff336699, listener));
        // The int constructor hides the neutral button.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());
    }

    @Test
    public void partialOrForeignTextLeavesTheColour() {
        AlertDialog dialog = show(new ColorPickerDialog("Colour", "#336699", listener));
        EditText text = dialog.findViewById(R.id.colorpickerEditText);
        // None of these is # plus six hex digits, so setCurrentColor ignores each one; red and the
        // eight-digit text are skipped even though Color.parseColor would accept them.
        for (String partial : new String[] {"", "#", "#3366", "red", "#33669900"}) {
            text.setText(partial);
        }
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // OK still reports the starting colour, since no partial text changed it.
        assertEquals(List.of("ff336699 #336699"), picked);
    }
}
