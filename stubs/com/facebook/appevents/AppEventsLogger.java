/*
 * Each method only writes a line to the Android log and ignores any Context; the Facebook SDK's
 * logger records the events and sends them to Facebook.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

/**
 * Stand-in for the Facebook app events logger: each call is written to the log (tag TAG), e.g.
 * "logEvent fb_mobile_level_achieved {fb_level=3}" or "logPurchase 9.99 USD {fb_num_items=1}".
 */
public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + format(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, "logPurchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "logPurchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + format(parameters));
    }

    /** The parameters as {key=value, ...}, keys sorted. */
    private static String format(Bundle parameters) {
        StringBuilder text = new StringBuilder("{");
        for (String key : new TreeSet<>(parameters.keySet())) {
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(key).append('=').append(parameters.get(key));
        }
        return text.append('}').toString();
    }
}
