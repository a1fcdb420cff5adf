package com.bravirex.uidesigner;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;

/**
 * The activity that ActionListDialog's rows ask for help.
 */
public class XmlLayoutDesignActivity extends Activity {

    /**
     * Shows the help text to the user in a dialog; like the row names, it is parsed as HTML.
     */
    @SuppressWarnings("deprecation")
    public void showHelp(String helpText) {
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml(helpText))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
