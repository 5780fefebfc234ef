/*
 * Keeps every piece of state in static fields, so one context, one login listener and one sensor
 * listener serve the whole process, and setting a listener replaces the previous one. context()
 * prefers the application context stored by init and falls back to the Activity from
 * onActivityCreate or showLogin, so the sensor, vibrate, market and phone-info calls need one of
 * those to have run first. setLoaderListener answers at once from the init flag, and login and
 * logout reach a listener only if one was set beforehand.
 */
package com.quanorix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the local ("China") user-center SDK, used when UserCenterSdk=local. Login signs in
 * a local guest whose id is kept in SharedPreferences; the sensors read Android's SensorManager
 * and pass "x,y,z"; vibrate uses the Vibrator; gotoMarket opens the store page of this package.
 * getPhoneMessages reads the device and app (Build, the package manager) into JSON;
 * getPhoneNotchInfo reads the current window's display cutout. Every other call is logged and what
 * it was given is kept.
 */
public class Initialization {
    private static final String TAG = "Initialization";
    private static final String PREFS = "quanorix_user";
    private static final String KEY_GUEST_ID = "guest_id";
    /** Login type the stand-in reports for its guest. */
    private static final int GUEST = 0;

    private static Context context;
    private static Activity activity;
    private static boolean initialized;
    private static LoginListener loginListener;
    private static SensorListener sensorListener;
    private static SensorEventListener gravityListener;
    private static SensorEventListener gyroscopeListener;
    /** The arguments of the last call of each logged-only member, by member name. */
    private static final Map<String, Object[]> received = new HashMap<>();

    /**
     * Only the latest arguments for each name are kept, so a repeat call replaces them; every call
     * is also logged with its arguments.
     */
    private static void keep(String name, Object... args) {
        received.put(name, args);
        Log.i(TAG, "Initialization--" + name + " " + Arrays.deepToString(args));
    }

    private static Context context() {
        return context != null ? context : activity;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        initialized = true;
        Log.i(TAG, "Initialization--init");
    }

    public static void onActivityCreate(Activity act) {
        activity = act;
        keep("onActivityCreate", act);
    }

    /** Answers at once: loaded once init has run, failed before. */
    public static void setLoaderListener(LoaderListener listener) {
        if (initialized) {
            listener.onLoadSuccess();
        } else {
            listener.onLoadFail();
        }
    }

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    /** Signs in the local guest; its id is made on the first login and kept. */
    public static void showLogin(Activity act) {
        activity = act;
        SharedPreferences sp = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guestId = sp.getString(KEY_GUEST_ID, null);
        if (guestId == null) {
            guestId = UUID.randomUUID().toString();
            sp.edit().putString(KEY_GUEST_ID, guestId).apply();
        }
        Log.i(TAG, "Initialization--showLogin guest " + guestId);
        if (loginListener != null) {
            // The guest id stays the same across logins, but the token is a new random UUID each
            // time.
            loginListener.onLoginSuccess(guestId, UUID.randomUUID().toString(), GUEST, "Guest", "");
        }
    }

    public static void logout() {
        Log.i(TAG, "Initialization--logout");
        if (loginListener != null) {
            loginListener.onLogoutSuccess();
        }
    }

    public static void setSensorListener(SensorListener listener) {
        sensorListener = listener;
    }

    public static void startGravitySensor() {
        // Starting again does nothing while a listener is held; when the device lacks the sensor
        // the field stays null, so a later call checks again.
        if (gravityListener == null) {
            gravityListener = startSensor(Sensor.TYPE_GRAVITY, true);
        }
    }

    public static void startGyroscopeSensor() {
        if (gyroscopeListener == null) {
            gyroscopeListener = startSensor(Sensor.TYPE_GYROSCOPE, false);
        }
    }

    /** Registers for the sensor and passes each reading as "x,y,z"; null if there is no such sensor. */
    private static SensorEventListener startSensor(int type, final boolean gravity) {
        SensorManager manager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor == null) {
            Log.i(TAG, "Initialization--no sensor of type " + type);
            return null;
        }
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (sensorListener == null) return;
                String value = event.values[0] + "," + event.values[1] + "," + event.values[2];
                if (gravity) {
                    sensorListener.onGravity(value);
                } else {
                    sensorListener.onGyroscope(value);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        return listener;
    }

    public static void startVibrate(long millis) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }

    public static void gotoMarket() {
        Context ctx = context();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "Initialization--gotoMarket: no market app");
        }
    }

    /** The safe insets of the current window's display cutout as "left,top,right,bottom"; "" without one. */
    public static String getPhoneNotchInfo() {
        keep("getPhoneNotchInfo");
        WindowInsets insets = activity == null ? null : activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return "";
        }
        return cutout.getSafeInsetLeft() + "," + cutout.getSafeInsetTop() + ","
                + cutout.getSafeInsetRight() + "," + cutout.getSafeInsetBottom();
    }

    /** The device model, Android version, package name, version name and code, as a JSON object. */
    public static String getPhoneMessages() {
        Context ctx = context();
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return new JSONObject().put("model", Build.MODEL).put("androidVersion", Build.VERSION.RELEASE)
                    .put("packageName", ctx.getPackageName()).put("versionName", info.versionName)
                    .put("versionCode", info.versionCode).toString();
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            return "";
        }
    }

    public static void showPermissions(Activity act) {
        keep("showPermissions", act);
    }

    public static void startStep(Object... args) {
        keep("startStep", args);
    }

    public static void finishStep(Object... args) {
        keep("finishStep", args);
    }

    public static void accountAuthToGameTime() {
        keep("accountAuthToGameTime");
    }

    public static void startTask(Object... args) {
        keep("startTask", args);
    }

    public static void processingTask(Object... args) {
        keep("processingTask", args);
    }

    public static void finishTask(Object... args) {
        keep("finishTask", args);
    }

    public static void roleLogin(Object... args) {
        keep("roleLogin", args);
    }

    public static void roleRegister(Object... args) {
        keep("roleRegister", args);
    }

    public static void payRequest(Object... args) {
        keep("payRequest", args);
    }

    public static void paySuccess(Object... args) {
        keep("paySuccess", args);
    }

    public static void payFail(Object... args) {
        keep("payFail", args);
    }

    public static void payCancel(Object... args) {
        keep("payCancel", args);
    }

    public static void alterCurrency(Object... args) {
        keep("alterCurrency", args);
    }

    public static void postCrashLog(Object... args) {
        keep("postCrashLog", args);
    }

    public static void postErrorLog(Object... args) {
        keep("postErrorLog", args);
    }

    public static void operateFinal(Object... args) {
        keep("operateFinal", args);
    }

    public static void goToWeb(String url) {
        keep("goToWeb", url);
    }

    public static void customizeEvent(Object... args) {
        keep("customizeEvent", args);
    }

    public static void adCustomizeEvent(Object... args) {
        keep("adCustomizeEvent", args);
    }

    public static void addThirdUser(int pageId, String userId, String nickName, String channelToken,
                                    String headImgUrl, String thirdUid, String roleId) {
        keep("addThirdUser", pageId, userId, nickName, channelToken, headImgUrl, thirdUid, roleId);
    }

    public static void showPay(String productId, String productName, String desc, int money, String currencyType,
                               int quantity, String serverId, String serverName, int livesType, int useEffectTime,
                               int productType, String bindNoticeUrl) {
        keep("showPay", productId, productName, desc, money, currencyType, quantity, serverId, serverName,
                livesType, useEffectTime, productType, bindNoticeUrl);
    }

    public static void restartApp() {
        keep("restartApp");
    }

    public static void onActivityResume() {
        keep("onActivityResume");
    }

    public static void onPageStart(Activity act, String pageName) {
        keep("onPageStart", act, pageName);
    }

    public static void onActivityPause() {
        keep("onActivityPause");
    }

    public static void onPageEnd() {
        keep("onPageEnd");
    }

    public static void onActivityStop() {
        keep("onActivityStop");
    }

    public static void onActivityDestroy() {
        keep("onActivityDestroy");
    }

    public static void onActivityRestart() {
        keep("onActivityRestart");
    }
}
