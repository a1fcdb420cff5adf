package com.bravirex.common;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog that a subclass builds for the activity that opens it.
 */
public abstract class BaseDialog {

    protected abstract Dialog createDialog(Activity activity);

    /**
     * Creates the dialog for the activity and shows it.
     */
    public void show(Activity activity) {
        createDialog(activity).show();
    }
}
