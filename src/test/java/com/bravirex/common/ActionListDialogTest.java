/*
 * Shows ActionListDialog with three items in a Robolectric activity, then checks the rows it
 * lists, their names, icons and help buttons, the help dialog, and the row click that runs an
 * item. Each item records its own name in ran when run, so the test can tell which action ran and
 * that opening help runs none. The help checks come before the row click because that click closes
 * the dialog.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.R;
import com.bravirex.uidesigner.XmlLayoutDesignActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionListDialogTest {

    /**
     * Names of the items whose run() was called, in call order.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * Builds an item whose answers are fixed by the arguments; run() only records the name.
     */
    private ActionListDialog.ActionItem item(String name, String help, boolean available, int icon) {
        return new ActionListDialog.ActionItem() {
            @Override public String getName() { return name; }
            @Override public String getHelpText() { return help; }
            @Override public boolean isAvailable() { return available; }
            @Override public int getIconResId() { return icon; }
            @Override public void run() { ran.add(name); }
        };
    }

    @Test
    public void listsAvailableItemsRunsTappedOneAndShowsHelp() {
        // The help dialog checked later is the AlertDialog that this activity's showHelp builds.
        XmlLayoutDesignActivity activity = Robolectric.buildActivity(XmlLayoutDesignActivity.class).setup().get();
        // The three items are a bold name with an icon id, an unavailable item, and a name holding
        // an HTML entity that has help text and a theme attribute as its icon.
        new ActionListDialog("Actions", Arrays.asList(
                item("<b>Copy</b>", null, true, android.R.drawable.ic_menu_add),
                item("Hidden", null, false, android.R.drawable.ic_menu_add),
                item("Paste &amp; go", "<i>Pastes</i> the text", true, android.R.attr.alertDialogIcon)))
                .show(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) shadowOf(dialog).getView();
        // Two rows, not three: the unavailable Hidden item is left out, so position 0 is Copy and
        // position 1 is Paste.
        assertEquals(2, list.getAdapter().getCount());

        View copy = list.getAdapter().getView(0, null, list);
        View paste = list.getAdapter().getView(1, null, list);
        // Names are parsed as HTML: the bold tags drop out of Copy, and &amp; becomes & in the
        // Paste row.
        assertEquals("Copy", ((TextView) copy.findViewById(R.id.widgetmenuEntryName)).getText().toString());
        assertEquals("Paste & go", ((TextView) paste.findViewById(R.id.widgetmenuEntryName)).getText().toString());
        assertNotNull(((ImageView) copy.findViewById(R.id.widgetmenuEntryImage)).getDrawable());
        // The theme attribute resolves to the theme's drawable.
        assertNotNull(((ImageView) paste.findViewById(R.id.widgetmenuEntryImage)).getDrawable());
        // An item with null help text gets no help button.
        assertEquals(View.GONE, copy.findViewById(R.id.widgetmenuHelpButton).getVisibility());
        View help = paste.findViewById(R.id.widgetmenuHelpButton);
        assertEquals(View.VISIBLE, help.getVisibility());
        // A recycled row of the help item loses the button when it shows an item without help.
        assertEquals(View.GONE, list.getAdapter().getView(0, paste, list)
                .findViewById(R.id.widgetmenuHelpButton).getVisibility());

        // A fresh row is built because the paste view was just reused for position 0 and now shows
        // Copy.
        help = list.getAdapter().getView(1, null, list).findViewById(R.id.widgetmenuHelpButton);
        help.performClick();
        AlertDialog helpDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The help text is parsed as HTML as well, so only its plain words remain; opening help
        // ran no item.
        assertEquals("Pastes the text", shadowOf(helpDialog).getMessage().toString());
        assertTrue(ran.isEmpty());

        // Clicking a row runs its item and closes the dialog; ran holds the name as getName
        // returns it, not the parsed label.
        list.performItemClick(paste, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Paste &amp; go"), ran);
    }
}
