package com.braletor.engine_common.listener;

import android.app.Activity;
import android.content.Intent;

/**
 * Sharing callbacks are delivered to the listener passed to setOnShareListener; shareInit receives
 * the activity the shares run from.
 */
public interface IUserCenterShare{

    /**
     * Initialize.
     * @param activity context
     */
    void shareInit(Activity activity);

    /* ---------------------- share interface ---------------------- */

    /**
     * Set up sharing callback interface.
     * @param listener Interface object
     */
    void setOnShareListener(IShareListener listener);

    /**
     * Google share.
     * @param title share title
     * @param description share content
     * @param path share path
     */
    void googleShare(String title, String description, String path);

    /**
     * The host activity has to forward its own onActivityResult here, or implementations never see
     * the result of activities they started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Facebook share.
     * @param path share path
     * @param Quote share content
     */
    void facebookShare(String path, String Quote);

    /**
     * Facebook share.
     * @param path share path
     */
    void facebookShare(String path);

    void unregisterBroadrecevicer();

    /**
     * Twitter share.
     * @param message share info
     * @param url url link
     * @param picUrl share picture path
     */
    void twitterShare(String message, String url, String picUrl);
}
