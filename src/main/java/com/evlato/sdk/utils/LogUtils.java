package com.evlato.sdk.utils;

import android.util.Log;

/**
 * Log lines of the SDK, all under the tag "LogUtils".
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
