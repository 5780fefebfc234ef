package com.braletor.engine_common.utils;

import android.util.Log;

/**
 * The host's log, under the tag "LogUtils". The LogConfig key "log" turns it off with "false".
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    private static boolean enabled() {
        return !"false".equals(LogConfig.getInstance().getKey("log"));
    }

    public static void d(String msg) {
        if (enabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (enabled()) {
            Log.i(TAG, msg);
        }
    }
}
