/*
 * Routes user-center, payment, analytics, sharing, sensor and lifecycle calls from the engine to
 * one of two backends, chosen once from the "UserCenterSdk" config key. "local" selects
 * UserCenterChina and "foreign" selects UserCenterForeign. getInstance builds the single instance
 * lazily, and its constructor fetches only the chosen backend, leaving the other field null. Each
 * forwarding method switches on the same stored string, logs a debug tag and passes its arguments
 * on unchanged, so the branch taken always matches the backend that was created. Sharing, activity
 * results, friend lists and several event-logging calls reach the foreign backend only. Any other
 * key value turns every forwarding call into a no-op, and the two string getters then return an
 * empty string.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braletor.engine_common.listener.IFacebook;
import com.braletor.engine_common.listener.IGameFriendsListener;
import com.braletor.engine_common.listener.ILifeCycle;
import com.braletor.engine_common.listener.ILoaderLister;
import com.braletor.engine_common.listener.ILoginListener;
import com.braletor.engine_common.listener.ISensorListener;
import com.braletor.engine_common.listener.IShareListener;
import com.braletor.engine_common.listener.IUserCenter;
import com.braletor.engine_common.listener.IUserCenterShare;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;

/**
 * Implements four interfaces at once, so a caller holding any one of them reaches the same
 * dispatcher. Hooks with no backend counterpart are left as empty bodies further down.
 */
public class UserCenterImpl implements IUserCenter ,ILifeCycle, IUserCenterShare, IFacebook {
    /**
     * Holds the lazily created single instance. volatile makes the fully constructed object
     * visible to threads that skip the lock after getInstance's first null check.
     */
    private static volatile UserCenterImpl userCenter;

    /**
     * Set once in the constructor and never reassigned, so every switch below takes the same
     * branch for the lifetime of the instance.
     */
    private String userCenterSdk;
    /**
     * String switches match case labels with equals, so the config value must equal these texts
     * exactly, including case. "Foreign" or "LOCAL" would fall to default.
     */
    private static final String FOREIGH = "foreign";
    private static final String LOCAL = "local";
    private static final String FALSE = "false";

    /**
     * Only the field for the selected backend is assigned and the other stays null. That is why
     * each method touches a backend only inside its own case.
     */
    private UserCenterForeign userCenterForeign;
    private UserCenterChina userCenterChina;

    private UserCenterImpl() {
        // The key is read once, on the first getInstance call, and later changes to the config are
        // never seen by this instance.
        userCenterSdk = SdkConfig.getInstance().getKey("UserCenterSdk");
        LogUtils.d("UserCenterImpl--userCenterSdk:" + userCenterSdk);
        // A switch on a String evaluates it first, so if the lookup yields null this throws
        // NullPointerException and getInstance fails with it.
        switch (userCenterSdk) {
            case LOCAL:
                userCenterChina = UserCenterChina.getInstance();
                break;
            case FOREIGH:
                userCenterForeign = UserCenterForeign.getInstance();
                break;
            // Any other non-null value leaves both backend fields null. Every forwarding method
            // then takes its default branch, so neither null field is dereferenced.
            default:
                break;
        }
    }

    /**
     * Uses double-checked locking. The unlocked check keeps later calls free of synchronization,
     * and the second check inside the lock stops two threads that both saw null from each running
     * the constructor. Example: threads A and B both pass the first check; A enters, builds and
     * leaves; B then enters, finds the instance set and returns the same object.
     */
    public static UserCenterImpl getInstance() {
        if (userCenter == null) {
            synchronized (UserCenterImpl.class) {
                if (userCenter == null) {
                    userCenter = new UserCenterImpl();
                }
            }
        }
        return userCenter;
    }

    /**
     * Forwards the context to the chosen backend. With an unrecognised selector nothing is
     * initialised and no error is raised.
     */
    @Override
    public void init(Context context) {
        LogUtils.d("UserCenterImpl--init");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.init(context);
                break;
            case LOCAL:
                userCenterChina.init(context);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is passed through and not kept in this class, so only the backend holds it and
     * decides when to call it.
     */
    @Override
    public void setLoaderListener(final ILoaderLister loaderListener) {
        LogUtils.d("UserCenterImpl--setLoaderListener");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.setLoaderListener(loaderListener);
                break;
            case LOCAL:
                userCenterChina.setLoaderListener(loaderListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLogin(Activity activity) {
        LogUtils.d("UserCenterImpl--showLogin");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.showLogin(activity);
                break;
            case LOCAL:
                userCenterChina.showLogin(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void roleLogin(Object... values) {
        LogUtils.d("UserCenterImpl--roleLogin");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.roleLogin(values);
                break;
            case LOCAL:
                userCenterChina.roleLogin(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void roleRegister(Object... values) {
        LogUtils.d("UserCenterImpl--roleRegister");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.roleRegister(values);
                break;
            case LOCAL:
                userCenterChina.roleRegister(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void shareInit(Activity activity) {
        LogUtils.d("UserCenterImpl--shareInit");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.shareInit(activity);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    @Override
    public void googleShare(String text, String imagePath, String linkText) {
        LogUtils.d("UserCenterImpl--googleShare");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.googleShare(text, imagePath, linkText);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    @Override
    public void facebookShare(String title, String url) {
        // The "2" and "1" log suffixes tell the two facebookShare overloads apart in the log. "2"
        // is the title-plus-link form.
        LogUtils.d("UserCenterImpl--facebookShare2");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.facebookShare(title, url);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }
    @Override
    public void facebookShare(String imagePath) {
        // The single-argument overload, tagged "1", forwards only the image path to the foreign
        // backend.
        LogUtils.d("UserCenterImpl--facebookShare1");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.facebookShare(imagePath);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    @Override
    public void twitterShare(String text, String imagePath, String linkText) {
        LogUtils.d("UserCenterImpl--twitterShare");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.twitterShare(text, imagePath, linkText);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    /**
     * The three-argument form forwards only for the foreign backend. The no-argument overload at
     * the end of the class is empty, so results delivered through it reach no backend.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("UserCenterImpl--onActivityResult3");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onActivityResult(requestCode, resultCode, data);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    /**
     * Foreign only. Under "local" the call returns without doing anything.
     */
    @Override
    public void unregisterBroadrecevicer() {
        LogUtils.d("UserCenterImpl--unregisterBroadrecevicer");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.unregisterBroadrecevicer();
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    /**
     * Foreign only, so a listener set under "local" is never handed to any backend through this
     * path.
     */
    @Override
    public void setOnShareListener(IShareListener iShareListener) {
        LogUtils.d("UserCenterImpl--setOnShareListener");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.setOnShareListener(iShareListener);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    /**
     * The debug tag reads "gamePayRequest" rather than the method name, so a log search for this
     * call must use that text.
     */
    @Override
    public void payRequest(Object... values) {
        LogUtils.d("UserCenterImpl--gamePayRequest");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.payRequest(values);
                break;
            case LOCAL:
                userCenterChina.payRequest(values);
                break;
            default:
                break;
        }
    }

    /**
     * paySuccess, payFail and payCancel follow the same pattern as payRequest. The chosen backend
     * receives the caller's argument array, and this class keeps no payment state between these
     * calls.
     */
    @Override
    public void paySuccess(Object... values) {
        LogUtils.d("UserCenterImpl--paySuccess");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.paySuccess(values);
                break;
            case LOCAL:
                userCenterChina.paySuccess(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void payFail(Object... values) {
        LogUtils.d("UserCenterImpl--payFail");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.payFail(values);
                break;
            case LOCAL:
                userCenterChina.payFail(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void payCancel(Object... values) {
        LogUtils.d("UserCenterImpl--payCancel");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.payCancel(values);
                break;
            case LOCAL:
                userCenterChina.payCancel(values);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the same argument array to either backend, with no inspection of the values here.
     */
    @Override
    public void alterCurrency(Object... values) {
        LogUtils.d("UserCenterImpl--alterCurrency");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.alterCurrency(values);
                break;
            case LOCAL:
                userCenterChina.alterCurrency(values);
                break;
            default:
                break;
        }
    }

    /**
     * Like the loader listener, the login listener is forwarded and not stored in this class.
     */
    @Override
    public void setLoginListener(final ILoginListener iLoginListener) {
        LogUtils.d("UserCenterImpl--setLoginListener");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.setLoginListener(iLoginListener);
                break;
            case LOCAL:
                userCenterChina.setLoginListener(iLoginListener);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhoneNotchInfo() {
        LogUtils.d("UserCenterImpl--getPhoneNotchInfo");
        switch (userCenterSdk) {
            case FOREIGH:
                return userCenterForeign.getPhoneNotchInfo();
            case LOCAL:
                return userCenterChina.getPhoneNotchInfo();
            default:
                return "";
        }
    }

    @Override
    public void showPermissions(Activity activity) {
        LogUtils.d("UserCenterImpl--showPermissions");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.showPermissions(activity);
                break;
            case LOCAL:
                userCenterChina.showPermissions(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same fallback as getPhoneNotchInfo. Whatever a backend returns, including null, is
     * passed back unchanged.
     */
    @Override
    public String getPhoneMessages() {
        LogUtils.d("UserCenterImpl--getPhoneMessages");
        switch (userCenterSdk) {
            case FOREIGH:
                return userCenterForeign.getPhoneMessages();
            case LOCAL:
                return userCenterChina.getPhoneMessages();
            default:
                return "";
        }
    }

    @Override
    public void logout() {
        LogUtils.d("UserCenterImpl--logout");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logout();
                break;
            case LOCAL:
                userCenterChina.logout();
                break;
            default:
                break;
        }
    }

    /**
     * stepStart and stepEnd are forwarded separately. Any pairing between them is left to the
     * backend and not checked here.
     */
    @Override
    public void stepStart(Object... values) {
        LogUtils.d("UserCenterImpl--stepStart");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.stepStart(values);
                break;
            case LOCAL:
                userCenterChina.stepStart(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void stepEnd(Object... values) {
        LogUtils.d("UserCenterImpl--stepEnd");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.stepEnd(values);
                break;
            case LOCAL:
                userCenterChina.stepEnd(values);
                break;
            default:
                break;
        }
    }

    /**
     * Takes no arguments and returns nothing, so any outcome is reported only by the backend
     * itself.
     */
    @Override
    public void accountAuthToGameTime() {
        LogUtils.d("UserCenterImpl--accountAuthToGameTime");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.accountAuthToGameTime();
                break;
            case LOCAL:
                userCenterChina.accountAuthToGameTime();
                break;
            default:
                break;
        }
    }

    /**
     * taskStart, taskProcessing and taskFinish go to the same backend in whatever order the caller
     * issues them. This class neither checks nor enforces that order.
     */
    @Override
    public void taskStart(Object... values) {
        LogUtils.d("UserCenterImpl--taskStart");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.taskStart(values);
                break;
            case LOCAL:
                userCenterChina.taskStart(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskProcessing(Object... values) {
        LogUtils.d("UserCenterImpl--taskProcessing");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.taskProcessing(values);
                break;
            case LOCAL:
                userCenterChina.taskProcessing(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinish(Object... values) {
        LogUtils.d("UserCenterImpl--taskFinish");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.taskFinish(values);
                break;
            case LOCAL:
                userCenterChina.taskFinish(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void postCrashLog(Object... values) {
        LogUtils.d("UserCenterImpl--postCrashLog");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.postCrashLog(values);
                break;
            case LOCAL:
                userCenterChina.postCrashLog(values);
                break;
            default:
                break;
        }
    }

    /**
     * postCrashLog and postErrorLog reach both backends. Under an unrecognised selector the log
     * data is dropped after the debug tag is written.
     */
    @Override
    public void postErrorLog(Object... values) {
        LogUtils.d("UserCenterImpl--postErrorLog");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.postErrorLog(values);
                break;
            case LOCAL:
                userCenterChina.postErrorLog(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void operateFinal(Object... values) {
        LogUtils.d("UserCenterImpl--operateFinal");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.operateFinal(values);
                break;
            case LOCAL:
                userCenterChina.operateFinal(values);
                break;
            default:
                break;
        }
    }

    /**
     * The URL string is passed through untouched, with no validation or encoding here.
     */
    @Override
    public void goToWeb(String url) {
        LogUtils.d("UserCenterImpl--goToWeb");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.goToWeb(url);
                break;
            case LOCAL:
                userCenterChina.goToWeb(url);
                break;
            default:
                break;
        }
    }

    @Override
    public void customizeEvent(Object... values) {
        LogUtils.d("UserCenterImpl--customizeEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.customizeEvent(values);
                break;
            case LOCAL:
                userCenterChina.customizeEvent(values);
                break;
            default:
                break;
        }
    }

    @Override
    public void adCustomizeEvent(Object... values) {
        LogUtils.d("UserCenterImpl--adCustomizeEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.adCustomizeEvent(values);
                break;
            case LOCAL:
                userCenterChina.adCustomizeEvent(values);
                break;
            default:
                break;
        }
    }

    /**
     * All seven arguments are forwarded in the same order to either backend. Order matters because
     * six adjacent parameters are Strings, and a swap would still compile.
     */
    @Override
    public void addThirdUser(int type, String nick_name, String picture, String userName, String openid, String msid, String extra) {
        LogUtils.d("UserCenterImpl--addThirdUser");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.addThirdUser(type, nick_name, picture, userName, openid, msid, extra);
                break;
            case LOCAL:
                userCenterChina.addThirdUser(type, nick_name, picture, userName, openid, msid, extra);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to either backend with no arguments, so the backend alone decides what to open.
     */
    @Override
    public void gotoMarket() {
        LogUtils.d("UserCenterImpl--gotoMarket");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.gotoMarket();
                break;
            case LOCAL:
                userCenterChina.gotoMarket();
                break;
            default:
                break;
        }
    }

    /**
     * logEvent and logPurchase reach only the foreign backend. Under "local" the event goes no
     * further than the debug tag.
     */
    @Override
    public void logEvent(String eventName) {
        LogUtils.d("UserCenterImpl--logEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logEvent(eventName);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    @Override
    public void logPurchase(double money, String currency) {
        LogUtils.d("UserCenterImpl--logPurchase");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logPurchase(money, currency);
                break;
            case LOCAL:
                break;
            default:
                break;
        }
    }

    /**
     * There is no local case at all, so "local" falls to default. The listener is then never
     * called through this path, and a caller waiting on it gets no answer.
     */
    @Override
    public void getFriendList(IGameFriendsListener iGameFriendsListener) {
        LogUtils.d("UserCenterImpl--getFriendList");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.getFriendList(iGameFriendsListener);
                break;
            default:
                break;
        }
    }

    /**
     * The log*Event methods from here down to logPurchasedEvent follow the same foreign-only
     * pattern as getFriendList.
     */
    @Override
    public void logJoinGroupEvent(String groupId, String groupName, String extra) {
        LogUtils.d("UserCenterImpl--logJoinGroupEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logJoinGroupEvent(groupId, groupName, extra);
                break;
            default:
                break;
        }
    }

    @Override
    public void logCompletedTutorialEvent(String tutorialId, boolean isSuccess) {
        LogUtils.d("UserCenterImpl--logCompletedTutorialEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logCompletedTutorialEvent(tutorialId, isSuccess);
                break;
            default:
                break;
        }
    }

    @Override
    public void logAchievedLevelEvent(String level) {
        LogUtils.d("UserCenterImpl--logAchievedLevelEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logAchievedLevelEvent(level);
                break;
            default:
                break;
        }
    }

    @Override
    public void logCreateGroupEvent(String groupId, String groupName, String userId, String extra) {
        LogUtils.d("UserCenterImpl--logCreateGroupEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logCreateGroupEvent(groupId, groupName, userId, extra);
                break;
            default:
                break;
        }
    }

    /**
     * quantity (int) and price (double) are passed as received, with no conversion or rounding
     * here.
     */
    @Override
    public void logPurchasedEvent(String productId, int quantity, String contentType, String orderId, String currency, double price) {
        LogUtils.d("UserCenterImpl--logPurchasedEvent");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.logPurchasedEvent(productId, quantity, contentType, orderId, currency, price);
                break;
            default:
                break;
        }
    }

    /**
     * The listener goes to the chosen backend, which is the same one the start*Sensor calls below
     * reach.
     */
    @Override
    public void setSensorListener(ISensorListener sensorListener) {
        LogUtils.d("UserCenterImpl--setSensorListener");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.setSensorListener(sensorListener);
                break;
            case LOCAL:
                userCenterChina.setSensorListener(sensorListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void startGyroscopeSensor() {
        LogUtils.d("UserCenterImpl--startGyroscopeSensor");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.startGyroscopeSensor();
                break;
            case LOCAL:
                userCenterChina.startGyroscopeSensor();
                break;
            default:
                break;
        }
    }

    @Override
    public void startGravitySensor() {
        LogUtils.d("UserCenterImpl--startGravitySensor");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.startGravitySensor();
                break;
            case LOCAL:
                userCenterChina.startGravitySensor();
                break;
            default:
                break;
        }
    }

    /**
     * millis is forwarded unchecked, so a zero or negative duration reaches the backend as given.
     */
    @Override
    public void startVibrate(long millis) {
        LogUtils.d("UserCenterImpl--startVibrate");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.startVibrate(millis);
                break;
            case LOCAL:
                userCenterChina.startVibrate(millis);
                break;
            default:
                break;
        }
    }

    /**
     * The twelve parameters are forwarded positionally. Several share a type, such as roleId and
     * roleName (String) and price, serverId, roleLevel, vipLevel and amount (int), so a reordering
     * here would compile yet send the wrong values.
     */
    @Override
    public void showPay(String productId, String roleId, String roleName, int price, String currency, int serverId, String roleKey, String extParams, int roleLevel, int vipLevel, int amount, String orderNo) {
        LogUtils.d("UserCenterImpl--showPay");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.showPay(productId, roleId, roleName, price, currency, serverId, roleKey, extParams, roleLevel, vipLevel, amount, orderNo);
                break;
            case LOCAL:
                userCenterChina.showPay(productId, roleId, roleName, price, currency, serverId, roleKey, extParams, roleLevel, vipLevel, amount, orderNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void restartApp() {
        LogUtils.d("UserCenterImpl--restartApp");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.restartApp();
                break;
            case LOCAL:
                userCenterChina.restartApp();
                break;
            default:
                break;
        }
    }

    /**
     * These lifecycle hooks forward to the chosen backend. The hooks with no counterpart (onStart,
     * onSaveInstanceState, onNewIntent and the no-argument onActivityResult) are empty and write
     * no log.
     */
    @Override
    public void onCreate(Activity activity) {
        LogUtils.d("UserCenterImpl--onCreate");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onCreate(activity);
                break;
            case LOCAL:
                userCenterChina.onCreate(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Empty and unlogged: neither backend is told about onStart.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d("UserCenterImpl--onResume");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onResume(activity);
                break;
            case LOCAL:
                userCenterChina.onResume(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d("UserCenterImpl--onPause");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onPause(activity);
                break;
            case LOCAL:
                userCenterChina.onPause(activity);
                break;
            default:
                break;
        }
    }

    /**
     * onStop, onDestroy and onRestart take no Activity and pass none on, unlike onCreate, onResume
     * and onPause.
     */
    @Override
    public void onStop() {
        LogUtils.d("UserCenterImpl--onStop");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onStop();
                break;
            case LOCAL:
                userCenterChina.onStop();
                break;
            default:
                break;
        }
    }

    /**
     * Only forwards the event. The singleton, its selector and its backend reference stay in
     * place, so a later getInstance returns the same object.
     */
    @Override
    public void onDestroy() {
        LogUtils.d("UserCenterImpl--onDestroy");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onDestroy();
                break;
            case LOCAL:
                userCenterChina.onDestroy();
                break;
            default:
                break;
        }
    }

    /**
     * Empty. The selector and backend reference are not written to any saved state.
     */
    @Override
    public void onSaveInstanceState() {

    }

    @Override
    public void onRestart() {
        LogUtils.d("UserCenterImpl--onRestart");
        switch (userCenterSdk) {
            case FOREIGH:
                userCenterForeign.onRestart();
                break;
            case LOCAL:
                userCenterChina.onRestart();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns false and consults neither backend, so the back press is reported as not
     * handled here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empty. New intents are not forwarded to either backend.
     */
    @Override
    public void onNewIntent() {

    }

    /**
     * Empty overload. Only the three-argument onActivityResult above forwards anything, and only
     * for the foreign backend.
     */
    @Override
    public void onActivityResult() {

    }
}
