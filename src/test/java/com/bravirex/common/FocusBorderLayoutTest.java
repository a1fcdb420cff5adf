/*
 * Checks FocusBorderLayout, built from a context and one child view or null. A click reaches
 * onItemClicked, and a focus search steps into a nested list of such layouts and back out. Whether
 * a layout takes a touch away from its child depends on the child's type.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FocusBorderLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private int clicks;

    @Test
    public void clickRunsOnItemClicked() {
        // The anonymous subclass counts onItemClicked calls.
        FocusBorderLayout item = new FocusBorderLayout(context, new View(context)) {
            @Override protected void onItemClicked() {
                clicks++;
            }
        };
        item.performClick();
        assertEquals(1, clicks);
    }

    @Test
    public void focusMovesIntoAndOutOfANestedList() {
        LinearLayout list = new LinearLayout(context);
        FocusBorderLayout first = new FocusBorderLayout(context, null);
        FocusBorderLayout second = new FocusBorderLayout(context, null);
        list.addView(first);
        list.addView(second);
        FocusBorderLayout outer = new FocusBorderLayout(context, list);
        // Gives outer a parent, so focusSearch has a view tree to search in.
        new LinearLayout(context).addView(outer);

        // Down from outer enters the list at its first item, and up from that item returns to
        // outer.
        assertSame(first, outer.focusSearch(View.FOCUS_DOWN));
        assertSame(outer, first.focusSearch(View.FOCUS_UP));
        // Up from the second item does not go straight to outer.
        assertFalse(second.focusSearch(View.FOCUS_UP) == outer);
    }

    @Test
    public void takesTouchesOnlyForPlainViewsAndAdapterViews() {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // A plain View and a ListView, which is an AdapterView, make the layout take the touch;
        // with a LinearLayout it does not, so the touch goes on to the LinearLayout's children.
        assertTrue(new FocusBorderLayout(context, new View(context)).onInterceptTouchEvent(down));
        assertTrue(new FocusBorderLayout(context, new ListView(context)).onInterceptTouchEvent(down));
        assertFalse(new FocusBorderLayout(context, new LinearLayout(context)).onInterceptTouchEvent(down));
    }
}
