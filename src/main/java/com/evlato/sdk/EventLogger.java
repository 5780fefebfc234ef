/*
 * Turns varargs into a LinkedList in argument order and hands it to EventReporter in one of three
 * ways: with a fixed numeric event id, with an id read from the first argument, or as a custom
 * event. getInstance only stores the dispatcher in a static field. The logging methods are static
 * and never read that field, so they call EventReporter whether or not getInstance has run. Most
 * methods lock on the class, but logAdEvent and the 134–144 group do not.
 */
package com.evlato.sdk;

import android.content.Context;

import com.evlato.sdk.event.AnalyticsDispatcher;
import com.evlato.sdk.event.EventReporter;

import java.util.LinkedList;

/**
 * 描述: Event log recorder
 */

public class EventLogger {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EventLogger instance; // Instance for the singleton
    /**
     * Written only by the constructor, which runs once.
     */
    private static AnalyticsDispatcher trackHandler;

    /**
     * Later calls return the first instance and ignore their argument, so the dispatcher from the
     * first call is kept.
     */
    public static EventLogger getInstance(AnalyticsDispatcher trackHandler) {
        if (instance == null)
            instance = new EventLogger(trackHandler);
        return instance;
    }

    private EventLogger(AnalyticsDispatcher handler) {
        trackHandler = handler;
    }

    /**
     * 上报事件 123
     * @param param
     */
    public synchronized static void logEvent123(Object... param) {
        // For example, logEvent123("a", 5) dispatches id 123 with the list [a, 5].
        sendEvent(123, param);
    }
    /**
     * 上报事件 141
     * @param param
     */
    public synchronized static void logEvent141(Object... param) {
        sendEvent(141, param);
    }
    /**
     * 自定义事件
     * @param param
     */
    public synchronized static void logCustomEvent(Object... param) {
        // No id is added; the list holds only the caller's arguments, in order.
        LinkedList data = new LinkedList();
        for (Object arg : param) data.add(arg);
        EventReporter.reportCustomEvent(data);
    }
    /**
     * 广告事件
     * @param param
     */
    public static void logAdEvent(Object... param) {
        LinkedList data = new LinkedList();
        for (Object arg : param) data.add(arg);
        // "ad" is appended as the last element, so logAdEvent("x", 1) reports [x, 1, ad].
        data.add("ad");
        EventReporter.reportCustomEvent(data);
    }
    /**
     * 记录当前 Activity
     */
    public synchronized static void recordActivity(Context context, String name) {
        EventReporter.onPageResume(context, name);
    }

    /**
     * 清理Activity
     */
    public synchronized static void flushEvents() {
        // Only reports a page pause to EventReporter; nothing is flushed here.
        EventReporter.onPagePause();
    }
    /**
     * 上报事件 112
     * @param param
     */
    public synchronized static void logEvent112(Object... param) {
        sendEvent(112, param);
    }
    /**
     * 上报事件 113
     * @param param
     */
    public synchronized static void logEvent113(Object... param) {
        sendEvent(113, param);
    }

    /**
     * 上报事件 118
     * @param param
     */
    public synchronized static void logEvent118(Object... param) {
        sendEvent(118, param);
    }

    /**
     * 上报事件 115
     * @param param
     */
    public synchronized static void logEvent115(Object... param) {
        sendEvent(115, param);
    }

    /**
     * 上报事件 116
     * @param param
     */
    public synchronized static void logEvent116(Object... param) {
        sendEvent(116, param);
    }

    /**
     * 上报事件 117
     * @param param
     */
    public synchronized static void logEvent117(Object... param) {
        sendEvent(117, param);
    }

    /**
     * 首个参数为事件ID的事件
     * @param param
     */
    public synchronized static void logEventWithId(Object... param) {
        LinkedList data = new LinkedList();
        for (Object arg : param) data.add(arg);
        // The first argument must be an Integer. A null first argument throws NullPointerException
        // on unboxing, another type throws ClassCastException, and no arguments throws
        // NoSuchElementException. The id also stays in the list: logEventWithId(130, "x")
        // dispatches 130 with [130, x].
        int eventId = (int) data.getFirst();
        EventReporter.dispatchEvent(eventId, data);
    }

    /**
     * 上报事件 134
     * @param param
     */
    public static void logEvent134(Object... param) {
        // Unlike the methods above, this one and the ones after it do not lock on the class.
        sendEvent(134, param);
    }
    /**
     * 上报事件 135
     * @param param
     */
    public static void logEvent135(Object... param) {
        sendEvent(135, param);
    }
    /**
     * 上报事件 136
     * @param param
     */
    public static void logEvent136(Object... param) {
        sendEvent(136, param);
    }
    /**
     * 上报事件 137
     * @param param
     */
    public static void logEvent137(Object... param) {
        sendEvent(137, param);
    }

    /**
     * 上报事件 138
     * @param param
     */
    public static void logEvent138(Object... param) {
        sendEvent(138, param);
    }

    /**
     * 上报事件 144
     * @param param
     */
    public static void logEvent144(Object... param) {
        sendEvent(144, param);
    }

    /**
     * 调用发送事件
     * @param param
     */
    private static void sendEvent(int logId, Object... param) {
        // Copies the varargs into a list so EventReporter receives a LinkedList; an explicit null
        // array makes the loop throw NullPointerException.
        LinkedList data = new LinkedList();
        for (Object arg : param) data.add(arg);
        EventReporter.dispatchEvent(logId, data);
    }


}
