/*
 * Static entry point that a host app calls to reach a login and tracking SDK. init hands the
 * application context to ContextHolder, TrackSDK and FirebaseSDK, and gives TrackSDK mainHandler,
 * through which login, logout and error results come back to the single LoginListener set by
 * setLoginListener. Lifecycle, permission, login, web and device-info calls forward to TrackSDK.
 * The step, task, role, payment, currency, custom and log calls write a log line and then forward
 * their varargs to an EventLogger method. The Facebook event and friends calls forward to
 * FacebookEvent and GameFriendsProvider, and results that arrive while no listener is set are
 * logged and dropped.
 */
package com.evlato.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quanorix.firebaselib.FirebaseSDK;
import com.quanorix.firebaselib.event.FacebookEvent;
import com.quanorix.firebaselib.event.GameFriendsProvider;
import com.evlato.sdk.common.ContextHolder;
import com.evlato.sdk.oauth.LoginListener;

public class Initialization {
    /**
     * Only mainHandler reads this field, and each setLoginListener call replaces it; while it is
     * null, results are logged and then discarded.
     */
    private static LoginListener mListener;
    /**
     * Bound to the main looper, so handleMessage and the listener callbacks run on the UI thread
     * whatever thread sends the message. Message.what picks the case: 200 is login success, 400
     * logout and 300 error. Any other code falls through the switch and is ignored.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 400 never reads the bundle, so a logout message may carry no obj. Cases 200 and
            // 300 do read it, and a null bundle there throws a NullPointerException that the catch
            // below logs.
            Bundle bundle = (Bundle) msg.obj;
            try {
                switch (msg.what) {
                    case 200:
                        Log.i("LogUtils", "LOGIN_SUCCESS");
                        // The listener is checked inside each case, so results that arrive before
                        // setLoginListener still log their tag but reach no one.
                        if (mListener == null) {
                            break;
                        }
                        // Bundle lookups return null for a missing string key and 0 for a missing
                        // int key, so a partial bundle still calls onLoginSuccess, with those
                        // defaults.
                        mListener.onLoginSuccess(bundle.getString("mode"), bundle.getString("account_name")
                                , bundle.getInt("account_type"), bundle.getString("open_id")
                                , bundle.getString("access_token"), bundle.getString("user_id"));
                        break;
                    case 400:
                        Log.i("LogUtils", "LOGOUT_SUCCESS");
                        if (mListener == null) {
                            break;
                        }
                        mListener.onLogoutSuccess();
                        break;
                    case 300:
                        Log.i("LogUtils", "ERROR");
                        if (mListener == null) {
                            break;
                        }
                        // A missing error_code reaches the listener as 0.
                        mListener.onError(bundle.getInt("error_code"), bundle.getString("error_message"));
                        break;
                }
            } catch (Exception e) {
                // The try also covers the listener callbacks, so an exception thrown by the host's
                // listener is logged here instead of escaping handleMessage on the main thread.
                Log.i("LogUtils", "mainHandler error : " + e.getCause());
                e.printStackTrace();
            }

        }
    };

    /**
     * Each SDK receives the application context, so none of them holds the caller's Activity. All
     * three calls share one try: if ContextHolder.init throws, TrackSDK and FirebaseSDK are
     * skipped, and the caller only sees a log line.
     */
    public static void init(Context context) {
        try {
            ContextHolder.init(context.getApplicationContext());
            // Passing mainHandler here is how login, logout and error results find their way back
            // to mListener.
            TrackSDK.init(context.getApplicationContext(), mainHandler);
            FirebaseSDK.init(context.getApplicationContext());
        } catch (Exception e) {
            Log.i("LogUtils", "init error : " + e.getCause());
        }

    }

    public static void showPermissions(Activity activity) {
        try {
            TrackSDK.requestPermissions(activity);
        } catch (Exception e) {
            Log.i("LogUtils", "showPermissions : " + e.getCause());
        }

    }

    /**
     * A null activity is logged and returns early without reaching TrackSDK.
     */
    public static void showLogin(Activity activity) {
        try {
            if (activity == null) {
                Log.i("LogUtils", "activity is null");
                return;
            }
            TrackSDK.showLogin(activity);
        } catch (Exception e) {
            Log.i("LogUtils", "showLogin : " + e.getCause());
        }

    }

    /**
     * Starts as an empty string, so a TrackSDK exception yields "" instead of propagating;
     * whatever TrackSDK returns, null included, is passed back unchanged.
     */
    public static String getPhoneMessages() {
        String result = "";
        try {
            result = TrackSDK.getPhoneMessages();
        } catch (Exception e) {
            Log.i("LogUtils", "getPhoneMessages : " + e.getCause());
        }
        return result;
    }

    public static void logout() {
        try {
            TrackSDK.logout();
        } catch (Exception e) {
            Log.i("LogUtils", " logout : " + e.getCause());
        }

    }

    public static void onActivityCreate(Activity activity) {
        try {
            TrackSDK.onActivityCreate(activity);
        } catch (Exception e) {
            Log.i("LogUtils", "onActivityCreate : " + e.getCause());
        }
    }

    /**
     * Unlike onActivityCreate, this call and the lifecycle forwards after it have no try, so an
     * exception from TrackSDK reaches the caller.
     */
    public static void onActivityResume() {
        TrackSDK.onActivityResume();
    }

    public static void onActivityRestart() {
        TrackSDK.onActivityRestart();
    }

    public static void onActivityPause() {
        TrackSDK.onActivityPause();
    }

    public static void onActivityStop() {
        TrackSDK.onActivityStop();
    }

    public static void onActivityDestroy() {
        TrackSDK.onActivityDestroy();
    }

    /**
     * The event wrappers pass args through unchanged; their meaning is defined by the
     * EventLogger method called.
     */
    public static void startStep(Object... args) {
        Log.i("LogUtils", "Initialization startStep");
        EventLogger.logEvent134(args);
    }

    public static void finishStep(Object... args) {
        Log.i("LogUtils", "Initialization finishStep");
        EventLogger.logEvent135(args);
    }


    /**
     * 帐号信息结束
     */
    public static void accountAuthToGameTime() {
        TrackSDK.accountAuthEnd();
    }

    /**
     * The task and final wrappers differ only in the EventLogger method they call, and none of
     * them catches, so an EventLogger failure reaches the caller.
     */
    public static void startTask(Object... args) {
        Log.i("LogUtils", "Initialization startTask");
        EventLogger.logEvent136(args);
    }

    public static void processingTask(Object... args) {
        Log.i("LogUtils", "Initialization processingTask");
        EventLogger.logEvent137(args);
    }

    public static void finishTask(Object... args) {
        Log.i("LogUtils", "Initialization finishTask");
        EventLogger.logEvent138(args);
    }

    public static void operateFinal(Object... args) {
        Log.i("LogUtils", "Initialization operateFinal");
        EventLogger.logEvent144(args);
    }

    /**
     * 跳转H5
     */
    public static void goToWeb(String url) {
        TrackSDK.goToWeb(url);
    }

    /**
     * Role registration and role login map to two separate EventLogger methods, each receiving the
     * varargs untouched.
     */
    public static void roleRegister(Object... args) {
        Log.i("LogUtils", "Initialization roleRegister");
        EventLogger.logEvent112(args);
    }

    public static void roleLogin(Object... args) {
        Log.i("LogUtils", "Initialization roleLogin");
        EventLogger.logEvent113(args);
    }

    public static void roleLogout(Object... args) {
    }

    /**
     * synchronized static locks on Initialization.class, so the payment, currency, custom, ad and
     * page methods never run at the same time as each other. The other wrappers take no lock.
     */
    public synchronized static void payRequest(Object... args) {
        Log.i("LogUtils", "Initialization payRequest");
        EventLogger.logEvent118(args);
    }

    public synchronized static void paySuccess(Object... args) {
        Log.i("LogUtils", "Initialization paySuccess");
        EventLogger.logEvent115(args);
    }

    public synchronized static void payFail(Object... args) {
        Log.i("LogUtils", "Initialization payFail");
        EventLogger.logEvent116(args);
    }

    public synchronized static void payCancel(Object... args) {
        Log.i("LogUtils", "Initialization payCancel");
        EventLogger.logEvent117(args);
    }

    /**
     * 游戏中货币
     */
    public synchronized static void alterCurrency(Object... args) {
        Log.i("LogUtils", "Initialization alterCurrency");
        EventLogger.logEventWithId(args);
    }

    public synchronized static void customizeEvent(Object... args) {
        Log.i("LogUtils", "Initialization customizeEvent");
        EventLogger.logCustomEvent(args);
    }

    public synchronized static void adCustomizeEvent(Object... args) {
        Log.i("LogUtils", "Initialization adCustomizeEvent");
        EventLogger.logAdEvent(args);
    }

    /**
     * 崩溃日志
     */
    public static void postCrashLog(Object... args) {
        Log.i("LogUtils", "Initialization postCrashLog");
        EventLogger.logEvent123(args);
    }

    public static void postErrorLog(Object... args) {
        Log.i("LogUtils", "Initialization postErrorLog");
        EventLogger.logEvent141(args);
    }

    /**
     * Holds the same class lock as the payment methods while EventLogger records the activity and
     * its name.
     */
    @Deprecated
    public synchronized static void onPageStart(Activity activity, String activityName) {
        EventLogger.recordActivity(activity, activityName);
    }

    @Deprecated
    public synchronized static void onPageEnd() {
        EventLogger.flushEvents();
    }

    /**
     * Passing null clears the listener, after which mainHandler only logs results.
     */
    public static void setLoginListener(LoginListener listener) {
        mListener = listener;
    }

    /**
     * 是否有刘海屏
     *
     * @return string
     */
    public static String getPhoneNotchInfo() {
        // Returns the TrackSDK value as is.
        return TrackSDK.getPhoneNotchInfo();
    }

    public static void restartApp() {
        TrackSDK.restartApp();
    }

    /**
     * Unlike the EventLogger wrappers, the Facebook event methods write no log line and pass their
     * typed arguments straight to FacebookEvent.
     */
    public static void logEvent(String eventName) {
        FacebookEvent.logEvent(eventName);
    }

    public static void logPurchase(double totlePrice, String countryCurrency) {
        FacebookEvent.logPurchase(totlePrice, countryCurrency);
    }

    public static void logCompletedTutorialEvent(String seriesID, boolean isSuccess) {
        FacebookEvent.logCompletedTutorialEvent(seriesID, isSuccess);
    }

    public static void logPurchasedEvent(String seriesID, int levelId, String roleId, String roleName, String serverId, double recharge) {
        FacebookEvent.logPurchasedEvent(seriesID, levelId, roleId, roleName, serverId, recharge);
    }

    public static void logAchievedLevelEvent(String achievedLevel) {
        FacebookEvent.logAchievedLevelEvent(achievedLevel);
    }

    public static void logJoinGroupEvent(String seriesID, String roleId, String roleName) {
        FacebookEvent.logJoinGroupEvent(seriesID, roleId, roleName);
    }

    public static void logCreateGroupEvent(String seriesID, String groupName, String roleId, String roleName) {
        FacebookEvent.logCreateGroupEvent(seriesID, groupName, roleId, roleName);
    }

    /**
     * The listener goes straight to GameFriendsProvider, which delivers the friends result through
     * it; getFriendsNoPicture below does the same with the no-picture variant.
     */
    public static void getFriends(GameFriendsProvider.OnGameFriendsListener listener) {
        GameFriendsProvider.getFriends(listener);
    }

    public static void getFriendsNoPicture(GameFriendsProvider.OnGameFriendsListener listener) {
        GameFriendsProvider.getFriendsNoPicture(listener);
    }
}
