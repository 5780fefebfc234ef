package com.evlato.sdk.common;

import android.content.Context;

/**
 * Holds the application context of the SDK, set once by Initialization.init.
 */
public final class ContextHolder {
    private static Context sAppContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sAppContext = context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
