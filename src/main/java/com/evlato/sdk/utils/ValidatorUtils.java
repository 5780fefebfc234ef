package com.evlato.sdk.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Input checks of the login pages and the web view.
 */
public class ValidatorUtils {

    /** Letters and digits only, 6 to 15 of them, as the login toast says. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,15}$");
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** An http or https url; null is not valid. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
