/*
 * Static helpers that send app events through one AppEventsLogger created by init. Each method
 * first checks that init has run and that the Facebook SDK reports itself initialized; otherwise
 * it returns without sending anything. Event details travel in a Bundle whose keys carry the fb_
 * prefix, and the purchase methods pass the amount as a BigDecimal with a Currency.
 */
package com.quanorix.firebaselib.event;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEvent {
    /**
     * Null until init; each init call replaces it with a logger for the given activity.
     */
    private static AppEventsLogger sLogger;

    public static void init(Activity activity){
        Log.d("LogUtils", "FacebookEvent--init");
        sLogger = AppEventsLogger.newLogger(activity);
    }

    public static void logAchievedLevelEvent(String level) {
        Log.d("LogUtils", "FacebookEvent--logAchievedLevelEvent");

        // Both a logger and an initialized SDK are required, and events skipped here are not kept
        // for later.
        if(sLogger == null || !FacebookSdk.isInitialized()){
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }
        Bundle parameters = new Bundle();

        parameters.putString("fb_level", level);
        sLogger.logEvent("fb_mobile_level_achieved",parameters);
    }

    public static void logCompletedTutorialEvent(String contentId, boolean success) {
        Log.d("LogUtils", "FacebookEvent--logCompletedTutorialEvent");

        if(sLogger == null || !FacebookSdk.isInitialized()){
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }
        Bundle parameters = new Bundle();

        parameters.putString("fb_content_id", contentId);
        // The flag is sent as an int, so success=true gives fb_success=1 and false gives 0.
        parameters.putInt("fb_success", success ? 1 : 0);
        sLogger.logEvent("fb_mobile_tutorial_completion", parameters);
    }

    public static void logCreateGroupEvent(String GroupName, String PlayerID, String PlayerName, String GroupPrefix) {
        Log.d("LogUtils", "FacebookEvent--logCreateGroupEvent");

        if(sLogger == null || !FacebookSdk.isInitialized()){
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }

        Bundle params = new Bundle();

        params.putString("fb_group_name", GroupName);
        params.putString("fb_player_id", PlayerID);
        params.putString("fb_create_group_time", PlayerName);
        params.putString("fb_group_type", GroupPrefix);
        // All four arguments are sent as string parameters of the fb_create_group event.
        sLogger.logEvent("fb_create_group", params);
    }

    public static void logEvent(String eventName){
        Log.d("LogUtils", "FacebookEvent--logEvent");
        if(sLogger == null || !FacebookSdk.isInitialized()){
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }
        // Sends only the name, with no parameters or value.
        sLogger.logEvent(eventName);
    }

    public static void logJoinGroupEvent(String GroupName, String PlayerID, String PlayerName) {
        Log.d("LogUtils", "FacebookEvent--logJoinGroupEvent");

        if(sLogger == null || !FacebookSdk.isInitialized()){
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }

        Bundle params = new Bundle();

        params.putString("fb_group_name", GroupName);
        params.putString("fb_player_id", PlayerID);
        params.putString("fb_join_group_time", PlayerName);
        // Three string parameters go with fb_join_group.
        sLogger.logEvent("fb_join_group", params);
    }

    public static void logPurchase(double amount, String currencyCode){
        Log.d("LogUtils", "FacebookEvent--logPurchase");
        // Unlike the other methods, this returns without logging why.
        if(sLogger == null || !FacebookSdk.isInitialized()){
            return;
        }
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.99 is logged as 0.99;
        // Currency.getInstance throws for a null code or one that is not ISO 4217.
        sLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyCode));
    }

    /**
     * CurrencyCode fills fb_currency and is passed to Currency.getInstance, so it must be an ISO
     * 4217 code or the call throws. TransactionPrice is the logged amount.
     */
    public static void logPurchasedEvent(String PlayerID, int NumItems, String ItemTitle, String ItemID, String CurrencyCode, double TransactionPrice) {
        Log.d("LogUtils", "FacebookEvent--logPurchasedEvent");

        if(sLogger == null || !FacebookSdk.isInitialized()){
            Log.i("LogUtils","AppEventsLogger No Init");
            return;
        }

        Bundle params = new Bundle();

        params.putString("fb_player_id", PlayerID);
        // NumItems is sent as an int and the other item details as strings.
        params.putInt("fb_num_items", NumItems);
        params.putString("fb_content_type", ItemTitle);
        params.putString("fb_content_id", ItemID);
        params.putString("fb_currency", CurrencyCode);
        // Amount and currency go in the purchase call itself, while item details ride in the
        // bundle.
        sLogger.logPurchase(BigDecimal.valueOf(TransactionPrice), Currency.getInstance(CurrencyCode), params);
    }
}
