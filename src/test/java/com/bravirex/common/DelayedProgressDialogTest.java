/*
 * Checks DelayedProgressDialog on Robolectric's main looper, whose clock the test moves by hand,
 * so the show delay can be met to the millisecond. A subclass counts onCancelled calls, to check
 * that a user cancel is reported.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DelayedProgressDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int cancelled;
    /**
     * Counts each onCancelled call in cancelled.
     */
    private final DelayedProgressDialog progress = new DelayedProgressDialog(activity, "Loading") {
        @Override protected void onCancelled() {
            cancelled++;
        }
    };

    /**
     * idleFor moves the looper clock forward and runs the work that falls due within that time.
     */
    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsOnlyOnceTheDelayHasPassed() {
        progress.showDelayed();
        // No dialog at 499 ms and a dialog at 500 ms, so it shows exactly when 500 ms have passed.
        advance(499);
        assertNull(ShadowDialog.getLatestDialog());
        advance(1);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading", shadowOf(dialog).getMessage().toString());

        progress.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissBeforeTheDelayShowsNone() {
        progress.showDelayed();
        advance(300);
        // Dismissing at 300 ms, inside the delay, means no dialog appears even 1000 ms later.
        progress.dismiss();
        advance(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startShowsAtOnceAndUserCancelIsReported() {
        // start shows the dialog without waiting for the delay.
        progress.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, cancelled);
        dialog.cancel();
        // The looper is run before the count is checked, so the cancel has been delivered.
        advance(0);
        assertEquals(1, cancelled);
    }
}
