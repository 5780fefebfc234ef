/*
 * Stores and reads single values in the one private SharedPreferences file named by
 * Constants.SP_NAME, which every method here shares. Each getter supplies its own default for a
 * missing key: an empty string, false, 0 or -9999.
 */
package com.evlato.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlato.sdk.config.Constants;

public class SpUtils {

    /**
     * 保存String到sp
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background. The other setters use
        // commit, which blocks until the write finishes.
        sp.edit().putString(key, value).apply();
    }


    /**
     * 读取String从sp
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        // context.MODE_PRIVATE refers to the same static constant as Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, context.MODE_PRIVATE);
        return sp.getBoolean(key ,false);
    }

    /**
     * 存储Long
     * @param context
     * @param key
     * @param value
     */
    public static void putLong(Context context, String key, Long value) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        // value is unboxed here, so it must not be null.
        sp.edit().putLong(key, value).commit();
    }

    /**
     * 获取Long
     * @param context
     * @param key
     */
    public static Long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, context.MODE_PRIVATE);
        // The primitive result is boxed into a Long, so the return is never null.
        return sp.getLong(key ,0);
    }

    /**
     * 存储Int
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 获取Int
     * @param context
     * @param key
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, context.MODE_PRIVATE);
        // A stored -9999 cannot be told apart from a missing key.
        return sp.getInt(key ,-9999);
    }

}
