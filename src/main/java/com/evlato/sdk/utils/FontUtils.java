package com.evlato.sdk.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typeface of the SDK's titles. No font asset ships with the SDK, so it is the system default.
 */
public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
