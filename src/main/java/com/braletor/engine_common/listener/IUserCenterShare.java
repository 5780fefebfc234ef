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
     * @param text share text
     * @param imagePath path of the image to share
     * @param linkText link added after the text
     */
    void googleShare(String text, String imagePath, String linkText);

    /**
     * The host activity has to forward its own onActivityResult here, or implementations never see
     * the result of activities they started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Facebook share.
     * @param title quote shown with the link
     * @param url link to share
     */
    void facebookShare(String title, String url);

    /**
     * Facebook share.
     * @param imagePath path of the image to share
     */
    void facebookShare(String imagePath);

    void unregisterBroadrecevicer();

    /**
     * Twitter share.
     * @param text share text
     * @param imagePath path of the image to share
     * @param linkText link added after the text
     */
    void twitterShare(String text, String imagePath, String linkText);
}
