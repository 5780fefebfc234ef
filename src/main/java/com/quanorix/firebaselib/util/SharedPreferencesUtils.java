/*
 * Wraps SharedPreferences so callers pass only a Context and a key; every call looks the
 * preferences up by name again, and getSpCcale adds a defaulted int on top of getSpInt.
 */
package com.quanorix.firebaselib.util;

import android.content.Context;

/**
 * Reads and writes one private preferences file named by Constant.SP_NAME. A missing key yields ""
 * for strings, -1 for ints, 0 for longs and false for booleans.
 */
public class SharedPreferencesUtils {
    public static String getSpString(Context context, String key) {
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }



    public static int getSpInt(Context context, String key) {
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE)
                .getInt(key, -1);
    }

    /**
     * Negative or missing values become 100; a missing key gives -1, hence 100, a stored 80 gives
     * 80, and a stored 0 stays 0. The value is read twice.
     */
    public static int getSpCcale(Context context, String key) {
        if(getSpInt(context,key)<0){
            return 100;
        }else{
            return getSpInt(context,key);
        }
    }

    public static Long getSpLong(Context context, String key) {
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE)
                .getLong(key, 0);
    }


    public static boolean getSpBoolean(Context context, String key) {
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * apply writes to disk asynchronously, while the int, boolean and long setters use commit,
     * which writes synchronously on the calling thread.
     */
    public static void putSpString(Context context, String key, String value) {
        context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();

    }
    public static void putSpInt(Context context, String key, int value) {
        context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }
    public static void putSpBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    /**
     * A null value throws a NullPointerException when it is unboxed for putLong.
     */
    public static void putSpLong(Context context, String key, Long value) {
        context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }


}
