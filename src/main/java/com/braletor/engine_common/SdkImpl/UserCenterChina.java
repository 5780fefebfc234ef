/*
 * Wraps the static Initialization SDK behind the engine's user-center and lifecycle interfaces as
 * a lazily created singleton. The "UserCenterSdk" config value is read once, when the instance is
 * built, and fixes sdkWorked for that instance. When the flag is off, the gated methods return at
 * once and the two string getters return "". When it is on, calls pass straight through. The
 * listener setters adapt the SDK's callback types to the engine's, and the lifecycle hooks pair
 * activity events with page events.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.content.Context;

import com.braletor.engine_common.listener.ILifeCycle;
import com.braletor.engine_common.listener.ILoaderLister;
import com.braletor.engine_common.listener.ILoginListener;
import com.braletor.engine_common.listener.ISensorListener;
import com.braletor.engine_common.listener.IUserCenter;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.quanorix.Initialization;
import com.quanorix.LoaderListener;
import com.quanorix.LoginListener;
import com.quanorix.SensorListener;

public class UserCenterChina implements IUserCenter, ILifeCycle {

    private static final String LOCAL = "local";        //功能打开
    private static final String FOREIGH = "foreign";    //功能关闭
    private static final String FALSE = "false";        //功能关闭

    private static UserCenterChina userCenterChina;
    /**
     * Field initializers run before the constructor body, so this value is already loaded when the
     * switch reads it. It is never reread, so a later config change does not affect this instance.
     */
    private String userCenterSdk = SdkConfig.getInstance().getKey("UserCenterSdk");
    /**
     * This is false, the Java default, unless the config value is exactly "local"; nearly every
     * method checks it.
     */
    private boolean sdkWorked;

    private UserCenterChina() {
        // Logs the raw config value before matching, so an unexpected value shows in the log.
        LogUtils.d("UserCenterChina--userCenterSdk:" + userCenterSdk);
        // A String switch compares with equals and is case-sensitive: "local" enables the SDK,
        // while "Local", "foreign", "false" or any other value falls to the disabled branch.
        switch (userCenterSdk) {
            case LOCAL:
                sdkWorked = true;
                break;
            case FOREIGH:
            case FALSE:
            default:
                sdkWorked = false;
        }
        LogUtils.d("UserCenterChina--sdkWorked:" + sdkWorked);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static UserCenterChina getInstance() {
        if (userCenterChina == null) {
            synchronized (UserCenterChina.class) {
                if (userCenterChina == null) {
                    userCenterChina = new UserCenterChina();
                }
            }
        }

        return userCenterChina;
    }

    @Override
    public void onCreate(Activity activity) {
        // Every Initialization call in this class sits behind this same gate, so with the flag off
        // none of them is reached from here.
        if (!sdkWorked) return;
        LogUtils.d("UserCenterChina--onCreate");
        Initialization.onActivityCreate(activity);
    }

    @Override
    public void init(Context context) {
        // init takes a Context, while onCreate takes the Activity. Both go through the same gate
        // and neither calls the other, so callers must invoke each one.
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--init");
        Initialization.init(context);
    }

    @Override
    public void setLoaderListener(ILoaderLister loaderListener) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--setLoaderListener");
        // The anonymous adapter captures loaderListener and calls it on each SDK load result. A
        // null loaderListener is accepted here and only fails, with a NullPointerException, when a
        // callback fires.
        Initialization.setLoaderListener(new LoaderListener() {
            @Override
            public void onLoadFail() {
                loaderListener.onFail();
            }

            @Override
            public void onLoadSuccess() {
                loaderListener.onSuccess();
            }
        });
    }

    @Override
    public void setLoginListener(ILoginListener iloginListener) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--setLoginListener");
        // Each call wraps the given listener in a new adapter; whether an earlier adapter is
        // replaced depends on the SDK.
        Initialization.setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token, int loginType, String nickName, String extraInfo) {
                LogUtils.d("UserCenterChina--setLoginListener");
                // The SDK's login callback supplies five values and the engine's takes six, so an
                // empty string fills the last argument.
                iloginListener.onLoginSuccess(userId, token, loginType, nickName, extraInfo, "");
            }

            @Override
            public void onLogoutSuccess() {
                LogUtils.d("UserCenterChina--setLoginListener");
                iloginListener.onLogoutSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("UserCenterChina--setLoginListener");
                iloginListener.onError(code, msg);
            }
        });
    }

    @Override
    public String getPhoneNotchInfo() {
        // With the SDK off this returns "" rather than null; with it on, the result is whatever
        // Initialization returns.
        if (!sdkWorked)
            return "";
        return Initialization.getPhoneNotchInfo();
    }

    @Override
    public void logout() {
        if (!sdkWorked)
            return;
        Initialization.logout();
    }

    @Override
    public void stepStart(Object... args) {
        if (!sdkWorked)
            return;
        // The args array is handed on as is, keeping its order and count. The step, task, role,
        // pay and event methods below differ only in which SDK method they reach.
        Initialization.startStep(args);
    }

    @Override
    public void stepEnd(Object... args) {
        if (!sdkWorked)
            return;
        Initialization.finishStep(args);
    }

    @Override
    public void accountAuthToGameTime() {
        if (!sdkWorked)
            return;
        Initialization.accountAuthToGameTime();
    }

    @Override
    public void taskStart(Object... args) {
        if (!sdkWorked)
            return;
        Initialization.startTask(args);
    }

    @Override
    public void taskProcessing(Object... args) {
        if (!sdkWorked)
            return;
        Initialization.processingTask(args);
    }

    @Override
    public void taskFinish(Object... args) {
        if (!sdkWorked)
            return;
        Initialization.finishTask(args);
    }

    @Override
    public void showLogin(Activity activity) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--showLogin");
        Initialization.showLogin(activity);
    }

    @Override
    public void showPermissions(Activity activity) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--showPermissions");
        Initialization.showPermissions(activity);
    }

    @Override
    public void roleLogin(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--roleLogin");
        Initialization.roleLogin(args);
    }

    @Override
    public void roleRegister(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--roleRegister");
        Initialization.roleRegister(args);
    }

    @Override
    public void payRequest(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--gamePayRequest");
        Initialization.payRequest(args);
    }

    @Override
    public void paySuccess(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--paySuccess");
        Initialization.paySuccess(args);
    }

    @Override
    public void payFail(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--payFail");
        Initialization.payFail(args);
    }

    @Override
    public void payCancel(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--payCancel");
        Initialization.payCancel(args);
    }

    @Override
    public void alterCurrency(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--alterCurrency");
        Initialization.alterCurrency(args);
    }

    @Override
    public void postCrashLog(Object... msg) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--postCrashLog");
        Initialization.postCrashLog(msg);
    }

    @Override
    public void postErrorLog(Object... msg) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--postErrorLog");
        Initialization.postErrorLog(msg);
    }

    @Override
    public void operateFinal(Object... msg) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--operateFinal");
        Initialization.operateFinal(msg);
    }

    @Override
    public void goToWeb(String url) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--goToWeb");
        Initialization.goToWeb(url);
    }

    @Override
    public void customizeEvent(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--customizeEvent");
        Initialization.customizeEvent(args);
    }

    @Override
    public void adCustomizeEvent(Object... args) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--adCustomizeEvent");
        Initialization.adCustomizeEvent(args);
    }

    @Override
    public void addThirdUser(int pageId, String user_id, String nick_name, String channel_token, String headImgUrl, String third_uid, String roleId) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--addThirdUser");
        Initialization.addThirdUser(pageId, user_id, nick_name, channel_token, headImgUrl, third_uid, roleId);
    }

    @Override
    public void gotoMarket() {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--gotoMarket");
        Initialization.gotoMarket();
    }

    @Override
    public void setSensorListener(ISensorListener sensorListener) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--setSensorListener");
        // This uses the same adapter pattern as the loader listener: each SDK sensor reading is
        // passed on as the raw string.
        Initialization.setSensorListener(new SensorListener() {
            @Override
            public void onGravity(String msg) {
                sensorListener.onGravity(msg);
            }

            @Override
            public void onGyroscope(String msg) {
                sensorListener.onGyroscope(msg);
            }
        });
    }

    @Override
    public void startGravitySensor() {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--startGravitySensor");
        Initialization.startGravitySensor();
    }

    @Override
    public void startGyroscopeSensor() {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--startGyroscopeSensor");
        Initialization.startGyroscopeSensor();
    }

    @Override
    public void startVibrate(long millis) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--startVibrate");
        Initialization.startVibrate(millis);
    }

    @Override
    public void showPay(String productId, String productName, String desc, int money, String currencyType, int quantity,
                        String serverId, String serverName, int livesType, int useEffectTime, int productType, String bindNoticeUrl) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--showPay");
        // All twelve arguments pass through by position, so the engine and SDK signatures must
        // keep the same order.
        Initialization.showPay(productId, productName, desc, money, currencyType, quantity,
                serverId, serverName, livesType, useEffectTime, productType, bindNoticeUrl);
    }

    @Override
    public void restartApp() {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--restartApp");
        Initialization.restartApp();
    }

    @Override
    public String getPhoneMessages() {
        // Uses the same empty-string fallback as getPhoneNotchInfo.
        if (!sdkWorked)
            return "";
        return Initialization.getPhoneMessages();
    }

    @Override
    public void onStart() {
        // Only the gate check is here; onStart forwards nothing whether or not the SDK is enabled.
        if (!sdkWorked)
            return;
    }

    @Override
    public void onResume(Activity activity) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--onResume");
        // The activity resume is sent before the page start, and onPause sends activity pause
        // before page end in the same order.
        Initialization.onActivityResume();
        // getLocalClassName strips the app package from the activity's class name. For package a.b
        // and activity a.b.ui.Main it yields "ui.Main", which is used as the page name.
        Initialization.onPageStart(activity, activity.getLocalClassName());
    }

    @Override
    public void onPause(Activity activity) {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--onPause");

        Initialization.onActivityPause();
        // onPageEnd takes no page name, unlike onPageStart in onResume.
        Initialization.onPageEnd();

    }

    @Override
    public void onStop() {
        // onStop, onDestroy and onRestart receive no Activity, so these SDK calls carry no
        // activity reference.
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--onStop");
        Initialization.onActivityStop();
    }

    @Override
    public void onDestroy() {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--onDestroy");
        Initialization.onActivityDestroy();
    }

    @Override
    public void onRestart() {
        if (!sdkWorked)
            return;
        LogUtils.d("UserCenterChina--onRestart");
        Initialization.onActivityRestart();
    }

    /**
     * This hook and the three below skip the gate and do nothing; onBackPressed returns false in
     * every state.
     */
    @Override
    public void onNewIntent() {

    }

    @Override
    public void onActivityResult() {

    }

    @Override
    public void onSaveInstanceState() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
