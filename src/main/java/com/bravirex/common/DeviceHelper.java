package com.bravirex.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

public class DeviceHelper {

    /**
     * The drawable to show for an icon id: the id of a theme attribute resolves through the
     * context's theme (0 when the theme has none); any other id comes back unchanged.
     */
    public static int resolveImageResource(Context context, int resId) {
        try {
            if (!"attr".equals(context.getResources().getResourceTypeName(resId))) {
                return resId;
            }
        } catch (Resources.NotFoundException e) {
            return resId;
        }
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(resId, value, true) ? value.resourceId : 0;
    }

    /**
     * True for a large or extra-large screen.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
