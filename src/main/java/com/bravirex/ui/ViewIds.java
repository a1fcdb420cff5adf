package com.bravirex.ui;

/**
 * View ids in the library's layouts, taken from the R that aapt makes.
 */
public final class ViewIds {

    public static final int widgetmenuEntryName = R.id.widgetmenuEntryName;

    public static final int widgetmenuEntryImage = R.id.widgetmenuEntryImage;

    public static final int widgetmenuHelpButton = R.id.widgetmenuHelpButton;

    public static final int colorpickerColorPickerView = R.id.colorpickerColorPickerView;

    public static final int colorpickerEditText = R.id.colorpickerEditText;
}
