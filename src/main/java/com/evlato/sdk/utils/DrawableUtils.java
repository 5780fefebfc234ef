/*
 * Looks up a drawable by resource name among a package's drawables and returns null, with a log
 * line, when no such resource exists.
 */
package com.evlato.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.evlato.sdk.common.ContextHolder;

public class DrawableUtils {

    public static Drawable getDrawableByName(Context context, String drawableName) {
        Drawable d = null;

        Resources res;
        String pkgName;

        // The two literals differ, so this test is false and the caller's context supplies both
        // the resources and the package name.
        if ("chinalogin".equals("foreignlogin"))
        {
            res = ContextHolder.getAppContext().getResources();
            pkgName = "com.evlato.sdk";
        } else {
            res = context.getResources();
            pkgName = context.getPackageName();
        }

        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable then throws; the catch
            // turns that into a null result.
            d = res.getDrawable(res.getIdentifier(drawableName, "drawable", pkgName));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LogUtils", "drawable:" + drawableName + "not found");
        }

        return d;
    }
}
