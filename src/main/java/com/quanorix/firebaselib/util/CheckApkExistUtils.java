package com.quanorix.firebaselib.util;

import android.content.Context;

/**
 * Tells whether a platform's app is installed on the device.
 */
public class CheckApkExistUtils {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * False when the Facebook app is missing, and also when the context is null.
     */
    public static boolean checkFacebookExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
