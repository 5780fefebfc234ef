package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's set-up: keeps the app id and whether sdkInitialize has run.
 */
public class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
