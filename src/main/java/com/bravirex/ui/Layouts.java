package com.bravirex.ui;

/**
 * Layout resources of the library, taken from the R that aapt makes.
 */
public final class Layouts {

    public static final int propertydialog_entry = R.layout.propertydialog_entry;

    public static final int colorpicker = R.layout.colorpicker;
}
