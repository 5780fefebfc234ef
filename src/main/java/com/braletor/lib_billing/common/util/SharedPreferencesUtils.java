/*
 * Reads and writes single values in two private preference files named by Constant.Share_Name and
 * Constant.Exit_SP, opening the file by name in each method. putSpString saves with apply, which
 * returns before the disk write, while the other puts use commit, which writes synchronously.
 * Getters return a default when the key is absent: "", Constant.kuohao, false, 0 or -9999.
 */
package com.braletor.lib_billing.common.util;

import android.content.Context;

public class SharedPreferencesUtils {


    public static void putSpString(Context context, String name, String value) {
        context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    public static String getSpString(Context context, String name) {
        // The result of this first read is discarded, and the second read is returned.
        context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).getString(name, "");
        return context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).getString(name, "");
    }

    public static String getSpStrings(Context context, String name) {
        return context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).getString(name, Constant.kuohao);
    }

    public static void putSpBoolean(Context context, String name, boolean value) {
        context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).edit().putBoolean(name, value).commit();
    }

    public static boolean getSpBoolean(Context context, String name) {
        return context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    /**
     * The Long is unboxed for putLong, so a null value throws NullPointerException.
     */
    public static void putSpLong(Context context, String name, Long value) {
        context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).edit().putLong(name, value).commit();
    }

    public static Long getSpLong(Context context, String name) {
        return context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).getLong(name, 0);
    }

    public static void putSpInt(Context context, String name, int value) {
        context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).edit().putInt(name, value).commit();
    }

    public static int getSpInt(Context context, String name) {
        // -9999 is returned when the key is absent.
        return context.getSharedPreferences(Constant.Share_Name, Context.MODE_PRIVATE).getInt(name, -9999);
    }

    public static int getSpCcale(Context context, String name) {
        
        // Any negative stored value, including the -9999 for a missing key, gives 100. Otherwise
        // the stored value is returned, so 0 stays 0 and 150 stays 150.
        return getSpInt(context,name) < 0 ? 100:getSpInt(context,name);
    }

    public static void putExitResponse(Context context, String name, String value) {
        // Exit_SP is a separate file, so a key here is independent of the same key in Share_Name.
        context.getSharedPreferences(Constant.Exit_SP, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    public static String getExitResponse(Context context, String name) {
        return context.getSharedPreferences(Constant.Exit_SP, Context.MODE_PRIVATE).getString(name, "");
    }


}
