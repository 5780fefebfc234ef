/*
 * Supplies the current time as a formatted string or as Unix seconds, plus a shared call-rate
 * check.
 */
package com.evlato.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理类
 */
public class TimeUtils {
    /**
     * Produces hyphen-separated fields down to milliseconds in the default locale and time zone;
     * this one static instance serves every caller.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
    private static long lastCallTime;

    public static Calendar calendar = Calendar.getInstance();

    /**
     * 获取格式化时间
     *
     * @return
     */
    public static String getFormattedTime() {
        return dateFormat.format(new Date());
    }

    /**
     * 防止多次调用的方法，返回true代表在interval时间之内被调用
     *
     * @param interval Milliseconds
     * @return true代表在interval时间之内被调用
     */
    public static boolean isCalledWithin(long interval) {
        long now = System.currentTimeMillis();
        // The time is stored even when a call counts as too soon. With interval 500 and the
        // previous call at 0 ms, calls at 1000, 1300 and 1900 ms give false, true and false.
        boolean called = ((now - lastCallTime) < interval);
        lastCallTime = now;
        return called;
    }

    /**
     * 获取秒单位的时间戳
     * @return
     */
    public static long getUnixTimeSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}
