package com.braletor.lib_billing.common.util;

import android.util.Log;

/**
 * Billing log. BillStartUp sets canLog from the config key "log"; only "true" or "1" lets lines
 * through, and logging is on until it is set.
 */
public class BLog {
    public static String canLog = "true";

    private static boolean enabled() {
        return "true".equals(canLog) || "1".equals(canLog);
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled()) {
            Log.e(tag, msg);
        }
    }
}
