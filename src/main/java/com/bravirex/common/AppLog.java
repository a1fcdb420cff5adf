package com.bravirex.common;

import android.util.Log;

public class AppLog {

    private static final String TAG = "bravirex";

    /**
     * Writes the line to Android's log.
     */
    public static void log(String line) {
        Log.i(TAG, line);
    }
}
