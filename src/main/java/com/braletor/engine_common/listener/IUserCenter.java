package com.braletor.engine_common.listener;

import android.app.Activity;
import android.content.Context;

/**
 * One interface for device, analytics, sensor, login and payment reporting calls; the block
 * headers mark which group each method belongs to.
 */
public interface IUserCenter {

    /* ---------------------- initUserCenter interface ---------------------- */

    /**
     * Return mobile phone information.
     */
    String getPhoneMessages();

    /**
     * Restart App
     */
    void restartApp();

    /**
     * Perform background data collection
     * @param arguments Json format, key and value
     */
    void customizeEvent(Object... arguments);

    /**
     * Perform background advertising data collection
     * @param arguments  Json format, key and value
     */
    void adCustomizeEvent(Object... arguments);

    /**
     * Vibration.
     * @param time The millisecond value of vibration time
     */
    void startVibrate(long time);

    /**
     * Turn on gravity sensor.
     */
    void startGravitySensor();

    /**
     * Turn on gyroscope sensor.
     */
    void startGyroscopeSensor();


    /**
     * open web
     * @param url
     */
    void goToWeb(String url);


    /**
     * go to app market
     */
    void gotoMarket();

    /**
     * Set sensor listener.
     * @param listener Interface object
     */
    void setSensorListener(ISensorListener listener);

    void setLoaderListener(ILoaderLister listener);

    void accountAuthToGameTime();

    /**
     * The notch information comes back as a plain String, and its format is left to the
     * implementation.
     */
    String getPhoneNotchInfo();

    /* ---------------------- accountCenterUtil interface ---------------------- */

    /**
     * Initialize
     * @param context Context
     */
    void init(Context context);

    /**
     * Display permission dialog box.
     * @param activity Context
     */
    void showPermissions(Activity activity);


    /**
     * Set callback interface.
     *
     * @param listener Interface object
     */
    void setLoginListener(ILoginListener listener);

    /**
     * Display login dialog box.
     *
     * @param activity context
     */
    void showLogin(Activity activity);

    /**
     * Log out and return to login box.
     */
    void logout();

    /**
     * Third-party account information, query account information.
     * @param channelSDKId channel_sdk_id,
     *                     911-facebook,
     *                     922-google,
     *                     955-twitter,
     *                     930-vk
     * @param token third-party logged in token
     * @param userId third-party logged in userId
     * @param email third-party logged in email
     * @param phone phone
     * @param msid 3.0 bang account id
     * @param extra extra information
     */
    void addThirdUser(int channelSDKId, String token,String userId,String email,
                      String phone, String msid, String extra);


    /**
     * The payment, task, role, currency and step reporting calls all take untyped varargs. Each
     * implementation decides how to read them, as customizeEvent does with its key and value
     * arguments.
     */
    void payRequest(Object... arguments);

    void payCancel(Object... arguments);

    void paySuccess(Object... arguments);

    void payFail(Object... arguments);

    void operateFinal(Object... arguments);

    void taskStart(Object... arguments);

    void taskFinish(Object... arguments);

    void taskProcessing(Object... arguments);

    void roleLogin(Object... arguments);

    void roleRegister(Object... arguments);

    void alterCurrency(Object... arguments);

    void stepStart(Object... arguments);

    void stepEnd(Object... arguments);



    /**
     * The error and crash log posts also take untyped varargs, so callers and implementations must
     * agree on argument order and types.
     */
    void postErrorLog(Object... arguments);

    void postCrashLog(Object... arguments);


    /**
     * Takes the arguments of the game's showPay call in the order the game passes them; unlike
     * BillStartUp.buy, there is no goods name, so the two signatures cannot be swapped directly.
     */
    void showPay(String productId,
                 String roleId,
                 String roleName,
                 int price,
                 String currency,
                 int serverId,
                 String roleKey,
                 String extParams,
                 int roleLevel,
                 int vipLevel,
                 int amount,
                 String orderNo);


}
