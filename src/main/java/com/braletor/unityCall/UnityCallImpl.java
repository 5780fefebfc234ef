/*
 * Implements the bridge interface by routing calls to the host MainActivity for listener setup and
 * the friend list, to BillStartUp for payment and, under one condition, login and logout, to
 * TrackSdkConfig for config keys, and to the user center for most of the rest. One shared instance
 * holds the current activity, which is replaced on each getInstance call. That activity is the one
 * the MainActivity casts and runOnUiThread use. launchPay records the requested amount on the
 * instance so it can be read back through getRealCurrencyAmount. Most methods write a debug log
 * line before delegating.
 */
package com.braletor.unityCall;

import android.app.Activity;

import com.braletor.activity.MainActivity;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.utils.TrackSdkConfig;

public class UnityCallImpl implements IUnityCall {
    /**
     * Host activity used for the casts to MainActivity and for runOnUiThread; it is overwritten on
     * every getInstance call.
     */
    private Activity activity;
    /**
     * Taken from UserCenterImpl.getInstance at construction; Application.onCreate calls init on
     * what that method returns.
     */
    UserCenterImpl userCenter;
    /**
     * Holds the amount from the last launchPay, widened from int, so 499 becomes 499.0; it stays
     * -1 until launchPay first runs.
     */
    private double mRealCurrencyAmount=-1;
    /**
     * Shared instance, created lazily by getInstance under a class lock.
     */
    private static UnityCallImpl unityCall;

    /**
     * The activity is kept until getInstance is given another; methods that cast it require a
     * MainActivity.
     */
    public UnityCallImpl(Activity activity) {
        LogUtils.d("UnityCallImpl--init");
        this.activity = activity;
        userCenter = UserCenterImpl.getInstance();
    }
    /**
     * Only the first call creates the instance; later calls return it with the activity passed,
     * so a recreated host activity replaces the destroyed one.
     */
    public static UnityCallImpl getInstance(Activity activity) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (unityCall == null) {
            synchronized (UnityCallImpl.class) {
                if (unityCall == null) {
                    unityCall = new UnityCallImpl(activity);
                }
            }
        }
        // Runs on every call, even right after construction, so the activity from the latest call
        // is the one later methods use.
        unityCall.activity = activity;
        return unityCall;
    }

    /**
     * Reads back the amount stored by launchPay; -1 means no purchase has been launched on this
     * instance.
     */
    public double getRealCurrencyAmount() {
        return mRealCurrencyAmount;
    }

    public void setRealCurrencyAmount(double amount) {
        mRealCurrencyAmount = amount;
    }

    @Override
    public void setLoaderListener() {
        LogUtils.d("UnityCallImpl--setLoaderListener");
        // The cast throws ClassCastException if the stored activity is not a MainActivity; the
        // other listener setters have the same requirement.
        MainActivity mv = (MainActivity) activity;
        mv.setLoaderListener();

    }

    @Override
    public void setLoginListener() {
        LogUtils.d("UnityCallImpl--setLoginListener");
        MainActivity mv = (MainActivity) activity;
        mv.setLoginListener();
    }

    @Override
    public void showLogin() {
        LogUtils.d("UnityCallImpl--showLogin");
        // "1".equals is null-safe, so a missing "single" value counts as not "1".
        String single = TrackSdkConfig.getInstance().get("single");
        // Billing login is used only when isJinke is false and single is not "1". For example,
        // single "1" always goes to the user center, while single null with isJinke false goes to
        // BillStartUp.
        if (!BillStartUp.isJinke && !"1".equals(single)) {
            LogUtils.d("BillStartUp--showLogin");
            BillStartUp.showLogin();
        }else {
            userCenter.showLogin(this.activity);
        }
    }

    @Override
    public void showPermissions() {
        LogUtils.d("UnityCallImpl--showPermissions");
        userCenter.showPermissions(this.activity);
    }

    @Override
    public String getPhoneMessages() {
        LogUtils.d("UnityCallImpl--getPhoneMessages");
        return userCenter.getPhoneMessages();
    }

    @Override
    public void logout() {
        LogUtils.d("UnityCallImpl--logout");
        // Uses the same routing rule as showLogin, so logout reaches whichever service handled
        // login, as long as the flag and config value are unchanged.
        String single = TrackSdkConfig.getInstance().get("single");
        if (!BillStartUp.isJinke && !"1".equals(single)) {
            LogUtils.d("BillStartUp--logout");
            BillStartUp.logout();
        }else {
            userCenter.logout();
        }
    }

    @Override
    public String getPhoneNotchInfo() {
        LogUtils.d("UnityCallImpl--getPhoneNotchInfo");
        return userCenter.getPhoneNotchInfo();
    }

    /**
     * stepStart through taskFinish pass their arguments to the user center unchanged and in order,
     * adding only a debug log line.
     */
    @Override
    public void stepStart(int stepId, String stepName, int stepUsedTime) {
        LogUtils.d("UnityCallImpl--stepStart");
        userCenter.stepStart(stepId, stepName, stepUsedTime);
    }

    @Override
    public void stepEnd(int stepId, String stepName, int stepUsedTime) {
        LogUtils.d("UnityCallImpl--stepEnd");
        userCenter.stepEnd(stepId, stepName, stepUsedTime);
    }

    @Override
    public void accountAuthToGameTime() {
        LogUtils.d("UnityCallImpl--accountAuthToGameTime");
        userCenter.accountAuthToGameTime();
    }

    @Override
    public void roleLogin(int serverId, String roleId, String roleName, int roleLevel, int vipLevel, int vipType, int vipRemain, int svipRemain, int roleCreateTime, int historyRecharge, String extParams, int mode) {
        LogUtils.d("UnityCallImpl--roleLogin");
        userCenter.roleLogin(serverId, roleId, roleName, roleLevel, vipLevel, vipType, vipRemain, svipRemain, roleCreateTime, historyRecharge, extParams, mode);
    }

    @Override
    public void roleRegister(int serverId, String roleId, String roleName, int roleLevel, int vipLevel, int vipType, int vipRemain, int svipRemain, int roleCreateTime, int historyRecharge, String extParams, int mode) {
        LogUtils.d("UnityCallImpl--roleRegister");
        userCenter.roleRegister(serverId, roleId, roleName, roleLevel, vipLevel, vipType, vipRemain, svipRemain, roleCreateTime, historyRecharge, extParams, mode);
    }

    @Override
    public void taskStart(int taskId, String taskName, int taskType, int taskStatus, int taskUsedTime) {
        LogUtils.d("UnityCallImpl--taskStart");
        userCenter.taskStart(taskId, taskName, taskType, taskStatus, taskUsedTime);
    }

    @Override
    public void taskProcessing(int taskId, String taskName, int taskType, int taskStatus, int taskUsedTime, int progress) {
        LogUtils.d("UnityCallImpl--taskProcessing");
        userCenter.taskProcessing(taskId, taskName, taskType, taskStatus, taskUsedTime, progress);
    }

    @Override
    public void taskFinish(int taskId, String taskName, int taskType, int taskStatus, int taskUsedTime) {
        LogUtils.d("UnityCallImpl--taskFinish");
        userCenter.taskFinish(taskId, taskName, taskType, taskStatus, taskUsedTime);
    }

    /**
     * initPay and launchPay both hand work to BillStartUp on the UI thread; initPay passes its
     * five arguments to initGooglePay as received.
     */
    @Override
    public void initPay(final int serverId, final String accessToken, final int accountType, final String accountName, final String openId) {
        LogUtils.d("UnityCallImpl--initPay");
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // to the main thread; the parameters are final so the anonymous Runnable can capture them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillStartUp.initGooglePay(serverId, accessToken, accountType, accountName, openId);
            }
        });
    }

    @Override
    public void setPayListener() {
        LogUtils.d("UnityCallImpl--setPayListener");
        MainActivity mv = (MainActivity) activity;
        mv.setPayListener();
    }

    @Override
    public void launchPay(final String iapId,final String cpOrderId, String goodsName, final int realCurrencyAmount, final String realCurrencyType,
                          final int serverId, final String roleId, final String cpOpenId, final String roleName, final int roleLevel, final int vipLevel, final String extParams) {
        // Stored before posting to the UI thread, so getRealCurrencyAmount reflects the request
        // even before buy runs.
        setRealCurrencyAmount(realCurrencyAmount);
        LogUtils.d("UnityCallImpl--launchPay");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The third argument is an empty string in place of goodsName and the last is the
                // fixed "google_pay"; the caller's extParams is not passed on.
                BillStartUp.buy(iapId, cpOrderId, "", realCurrencyAmount, realCurrencyType, serverId, roleId, cpOpenId, roleName, roleLevel, vipLevel, "google_pay");
            }
        });
    }

    @Override
    public void payRequest(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId, int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode) {
        // Unlike launchPay, payRequest and the three outcome methods go only to the user center
        // and never touch BillStartUp; the log tag here reads unityPayRequest.
        LogUtils.d("UnityCallImpl--unityPayRequest");
        userCenter.payRequest(serverId, roleId, roleLevel, vipLevel, historyRecharge, iapId, realCurrencyAmount, realCurrencyType, cpOrderId, extParams, mode);
    }

    @Override
    public void paySuccess(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId, int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode) {
        LogUtils.d("UnityCallImpl--paySuccess");
        userCenter.paySuccess(serverId, roleId, roleLevel, vipLevel, historyRecharge, iapId, realCurrencyAmount, realCurrencyType, cpOrderId, extParams, mode);
    }

    @Override
    public void payFail(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId, int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode) {
        LogUtils.d("UnityCallImpl--payFail");
        userCenter.payFail(serverId, roleId, roleLevel, vipLevel, historyRecharge, iapId, realCurrencyAmount, realCurrencyType, cpOrderId, extParams, mode);
    }

    @Override
    public void payCancel(int serverId, String roleId, int roleLevel, int vipLevel, int historyRecharge, String iapId, int realCurrencyAmount, String realCurrencyType, String cpOrderId, String extParams, int mode) {
        LogUtils.d("UnityCallImpl--payCancel");
        userCenter.payCancel(serverId, roleId, roleLevel, vipLevel, historyRecharge, iapId, realCurrencyAmount, realCurrencyType, cpOrderId, extParams, mode);
    }

    @Override
    public void alterCurrency(int serverId, String
            roleId, String roleName, int roleLevel, String partyId, int vipLevel, int vipType, int vipRemain, int svipRemain, int historyRecharge, String currencyType, int currencyAmount, String extParams) {
        LogUtils.d("UnityCallImpl--alterCurrency");
        userCenter.alterCurrency(serverId, roleId, roleName, roleLevel, partyId, vipLevel, vipType, vipRemain, svipRemain, historyRecharge, currencyType, currencyAmount, extParams);
    }

    @Override
    public void postCrashLog(String message) {
        LogUtils.d("UnityCallImpl--postCrashLog");
        userCenter.postCrashLog(message);
    }

    @Override
    public void postErrorLog(String message) {
        LogUtils.d("UnityCallImpl--postErrorLog");
        // Also logs the message at info level before forwarding; string concatenation turns a null
        // message into "Error Log : null".
        LogUtils.i("Error Log : "+message);
        userCenter.postErrorLog(message);
    }

    @Override
    public void operateFinal(int logType, String message) {
        LogUtils.d("UnityCallImpl--operateFinal");
        userCenter.operateFinal(logType, message);
    }

    @Override
    public void goToWeb(String url) {
        LogUtils.d("UnityCallImpl--goToWeb");
        userCenter.goToWeb(url);
    }

    @Override
    public void customizeEvent(int eventId) {
        LogUtils.d("UnityCallImpl--customizeEvent");
        userCenter.customizeEvent(eventId);
    }

    @Override
    public void customizeEvent(int eventId, String params) {
        LogUtils.d("UnityCallImpl--customizeEvent");
        userCenter.customizeEvent(eventId, params);
    }

    @Override
    public void adCustomizeEvent(int eventId) {
        LogUtils.d("UnityCallImpl--adCustomizeEvent");
        userCenter.adCustomizeEvent(eventId);
    }

    @Override
    public void adCustomizeEvent(int eventId, String params) {
        LogUtils.d("UnityCallImpl--adCustomizeEvent");
        userCenter.adCustomizeEvent(eventId, params);
    }

    @Override
    public void gotoMarket() {
        LogUtils.d("UnityCallImpl--gotoMarket");
        userCenter.gotoMarket();
    }

    @Override
    public void setSensorListener() {
        // Writes no debug log line, unlike the other listener setters; the cast has the same
        // MainActivity requirement.
        MainActivity mv = (MainActivity) activity;
        mv.setSensorListener();
    }

    @Override
    public void startGravitySensor() {
        LogUtils.d("UnityCallImpl--startGravitySensor");
        userCenter.startGravitySensor();
    }

    @Override
    public void startGyroscopeSensor() {
        LogUtils.d("UnityCallImpl--startGyroscopeSensor");
        userCenter.startGyroscopeSensor();
    }

    @Override
    public void startVibrate(long millis) {
        LogUtils.d("UnityCallImpl--startVibrate");
        userCenter.startVibrate(millis);
    }

    /**
     * Although it is a pay call, showPay goes to the user center rather than BillStartUp, with its
     * arguments in the interface's order.
     */
    @Override
    public void showPay(String productId, String roleId, String roleName, int price, String currency, int serverId, String roleKey, String extParams, int roleLevel, int vipLevel, int amount, String orderNo) {
        LogUtils.d("UnityCallImpl--showPay");
        userCenter.showPay(productId, roleId, roleName, price, currency, serverId, roleKey, extParams, roleLevel, vipLevel, amount, orderNo);
    }

    @Override
    public void restartApp() {
        LogUtils.d("UnityCallImpl--restartApp");
        userCenter.restartApp();
    }

    @Override
    public void initAd() {
        LogUtils.d("UnityCallImpl--initAd");
    }

    @Override
    public void fetchAd(String placementId) {
        LogUtils.d("UnityCallImpl--fetchAd");
    }

    @Override
    public void showAd(String placementId) {
        LogUtils.d("UnityCallImpl--showAd");
    }

    @Override
    public void closeAd(String placementId) {
        LogUtils.d("UnityCallImpl--closeAd");
    }

    @Override
    public String getConfigKeys() {
        LogUtils.d("UnityCallImpl--getConfigKeys");
        // Config keys come from TrackSdkConfig, which Application.onCreate also initializes
        // through getInstance, not from the user center.
        return TrackSdkConfig.getInstance().getConfigKeys();
    }

    @Override
    public void setOnShareListener() {
        LogUtils.d("UnityCallImpl--setOnShareListener");
        MainActivity mv = (MainActivity) activity;
        // The host method has a different name, setForeignShareListener.
        mv.setForeignShareListener();
    }


    @Override
    public void googleShare(String text, String imagePath, String linkText) {
        LogUtils.d("UnityCallImpl--googleShare");
        userCenter.googleShare(text, imagePath, linkText);


    }

    @Override
    public void facebookShare(String title, String url) {
        // Log tags end in 2 and 1 by argument count, which is how the two facebookShare overloads
        // are told apart in logs.
        LogUtils.d("UnityCallImpl--facebookShare2");
        userCenter.facebookShare(title, url);
    }

    @Override
    public void facebookShare(String imagePath) {
        LogUtils.d("UnityCallImpl--facebookShare1");
        userCenter.facebookShare(imagePath);
    }

    @Override
    public void twitterShare(String text, String imagePath, String linkText) {
        LogUtils.d("UnityCallImpl--twitterShare");
        userCenter.twitterShare(text, imagePath, linkText);
    }


    @Override
    public void getFriendList() {
        LogUtils.d("UnityCallImpl--getFriendList");
        MainActivity mv = (MainActivity) activity;
        // Unlike the share methods, the friend list goes to MainActivity, so the MainActivity cast
        // applies here too.
        mv.getFriendList();
    }


    @Override
    public void logAchievedLevelEvent(String level) {
        // These event loggers forward their arguments unchanged to the user center;
        // logPurchasedEvent keeps price as a double.
        LogUtils.d("UnityCallImpl--logAchievedLevelEvent");
        userCenter.logAchievedLevelEvent(level);
    }

    @Override
    public void logJoinGroupEvent(String groupId, String groupName, String groupType) {
        LogUtils.d("UnityCallImpl--logJoinGroupEvent");
        userCenter.logJoinGroupEvent(groupId, groupName, groupType);
    }

    @Override
    public void logCompletedTutorialEvent(String tutorialId, boolean isSuccess) {
        LogUtils.d("UnityCallImpl--logCompletedTutorialEvent");
        userCenter.logCompletedTutorialEvent(tutorialId, isSuccess);
    }

    @Override
    public void logCreateGroupEvent(String groupId, String groupName, String groupType, String
            extParams) {
        LogUtils.d("UnityCallImpl--logCreateGroupEvent");
        userCenter.logCreateGroupEvent(groupId, groupName, groupType, extParams);

    }

    @Override
    public void logPurchasedEvent(String productId, int quantity, String contentType, String
            orderId, String currency, double price) {
        LogUtils.d("UnityCallImpl--logPurchasedEvent");
        userCenter.logPurchasedEvent(productId, quantity, contentType, orderId, currency, price);

    }
}
