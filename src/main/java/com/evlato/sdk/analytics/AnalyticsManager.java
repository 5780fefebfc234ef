package com.evlato.sdk.analytics;

import android.content.Context;

/**
 * Analytics singleton started by TrackSDK; it keeps the application context.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private Context context;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
