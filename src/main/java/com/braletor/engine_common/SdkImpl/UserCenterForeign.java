/*
 * Adapts the engine's user-center, sharing, lifecycle and Facebook-style interfaces onto two SDK
 * facades. Sharing calls go to FirebaseShare, while login, analytics, task/step tracking, some
 * payment events and activity lifecycle go to Initialization. One lazily created instance reads
 * the "UserCenterSdk" config key once and sets sdkWorked from it. Most methods start with the same
 * sdkWorked guard, so when the key is anything other than "foreign" they return at once or return
 * an empty string. The listener setters wrap engine listeners in SDK listener types that log each
 * callback and relay it with the same arguments.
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
import com.quanorix.firebaselib.event.GameFriendsProvider;
import com.quanorix.firebaselib.listener.ShareListener;
import com.quanorix.firebaselib.share.FirebaseShare;
import com.evlato.sdk.Initialization;
import com.evlato.sdk.oauth.LoginListener;

public class UserCenterForeign implements
        IUserCenter,
        ILifeCycle,
        IUserCenterShare,
        IFacebook {

    /**
     * Config values matched by the constructor's switch. Only FOREIGH changes the outcome; LOCAL
     * and FALSE fall through to the same branch as default.
     */
    private static final String FALSE = "false";
    private static final String LOCAL = "local";
    private static final String FOREIGH = "foreign";
    /**
     * Written only in the constructor and never changed afterwards, so the enable decision is
     * fixed for the life of the singleton.
     */
    private boolean sdkWorked;
    /**
     * Evaluated during construction, before the constructor body's switch reads it. The key must
     * resolve to a non-null string, because a Java switch on a null String throws
     * NullPointerException out of the constructor and so out of getInstance.
     */
    private String userCenterSdk = SdkConfig.getInstance().getKey("UserCenterSdk");
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly constructed instance.
     */
    private static volatile UserCenterForeign userCenter;

    private UserCenterForeign() {
        LogUtils.d("UserCenterForeign--userCenterSdk:" + userCenterSdk);
        // Matching is exact and case-sensitive. For example "foreign" enables forwarding, but
        // "Foreign", "local", "false" or "" all leave sdkWorked false.
        switch (userCenterSdk) {
            case FOREIGH:
                sdkWorked = true;
                break;
            case LOCAL:
            case FALSE:
            default:
                sdkWorked = false;
                break;
        }
        LogUtils.d("UserCenterForeign--sdkWorked:" + sdkWorked);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both passed the first check from each building an
     * instance.
     */
    public static UserCenterForeign getInstance() {
        if (userCenter == null) {
            synchronized (UserCenterForeign.class) {
                if (userCenter == null) {
                    userCenter = new UserCenterForeign();
                }
            }
        }
        return userCenter;
    }

    @Override
    public void init(Context context) {
        // When disabled, Initialization.init is never called, so none of the later Initialization
        // calls would run either; they are all behind the same guard.
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--init");
        Initialization.init(context);
    }

    @Override
    public void setLoaderListener(ILoaderLister iLoaderLister) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--setLoaderListener");
    }

    @Override
    public void showLogin(Activity context) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--showLogin");
        Initialization.showLogin(context);
    }

    @Override
    public void showPermissions(Activity context) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--showPermissions");
        Initialization.showPermissions(context);
    }

    @Override
    public String getPhoneMessages() {
        // Returns "" rather than null when disabled, so callers get a non-null string in both
        // cases. When enabled, the SDK's result is passed through unchanged.
        if (!sdkWorked) {
            return "";
        }
        return Initialization.getPhoneMessages();
    }

    @Override
    public void roleLogin(Object... args) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--roleLogin");
        Initialization.roleLogin(args);
    }

    @Override
    public void roleRegister(Object... args) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--roleRegister");
        Initialization.roleRegister(args);
    }

    @Override
    public void shareInit(Activity context) {
        // Sets up FirebaseShare with the activity. This is the only place in this class that calls
        // FirebaseShare.init.
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--shareInit");
        FirebaseShare.init(context);
    }

    @Override
    public void googleShare(String text, String imagePath, String
            linkText) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--googleShare");
        FirebaseShare.googleShare(text, imagePath, linkText);
    }

    @Override
    public void facebookShare(String title, String url) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--facebookShare2");
        FirebaseShare.facebookShare(title, url);
    }

    @Override
    public void facebookShare(String imagePath) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--facebookShare1");
        FirebaseShare.facebookShare(imagePath);
    }

    @Override
    public void twitterShare(String text, String imagePath, String
            linkText) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--twitterShare");
        FirebaseShare.twitterShare(text, imagePath, linkText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onActivityResult3");
        FirebaseShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void unregisterBroadrecevicer() {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--unregisterBroadrecevicer");
        FirebaseShare.unregisterBroadrecevicer();
    }

    @Override
    public void setOnShareListener(final IShareListener iShareListener) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--setOnShareListener");
        FirebaseShare.setOnShareListener(new ShareListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("UserCenterForeign--onSuccess");
                iShareListener.onSuccess();
            }

            @Override
            public void onCancel() {
                LogUtils.d("UserCenterForeign--onCancel");
                iShareListener.onCancel();
            }

            @Override
            public void onError() {
                LogUtils.d("UserCenterForeign--onError");
                iShareListener.onError();
            }
        });
    }

    @Override
    public void payRequest(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--gamePayRequest");
    }

    @Override
    public void paySuccess(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--paySuccess");
    }

    @Override
    public void payFail(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--payFail");
        Initialization.payFail(objects);
    }

    @Override
    public void payCancel(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--payCancel");
    }

    @Override
    public void alterCurrency(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--alterCurrency");
        Initialization.alterCurrency(124, "virtual_currency", objects[10], objects[0], objects[1], objects[3], objects[5], objects[11], objects[12]);
    }

    @Override
    public void setLoginListener(final ILoginListener iloginListener) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--setLoginListener");
        Initialization.setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(String mode, String accountName,
                                       int accountType, String openId, String
                                               accessToken, String userId) {
                LogUtils.d("UserCenterForeign--onLoginSuccess");
                iloginListener.onLoginSuccess(mode, accountName, accountType,
                        openId, accessToken, userId);
            }

            @Override
            public void onLogoutSuccess() {
                LogUtils.d("UserCenterForeign--onLogoutSuccess");
                iloginListener.onLogoutSuccess();
            }

            @Override
            public void onError(int type, String message) {
                LogUtils.d("UserCenterForeign--onError");
                iloginListener.onError(type, message);
            }
        });

    }

    @Override
    public String getPhoneNotchInfo() {
        if (!sdkWorked) {
            return "";
        }
        return "";
    }

    @Override
    public void logout() {
        if (!sdkWorked) {
            return;
        }
        Initialization.logout();

    }

    @Override
    public void stepStart(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.startStep(objects);
    }

    @Override
    public void stepEnd(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.finishStep(objects);
    }

    @Override
    public void accountAuthToGameTime() {
        if (!sdkWorked) {
            return;
        }
        Initialization.accountAuthToGameTime();
    }

    @Override
    public void taskStart(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.startTask(objects);
    }

    @Override
    public void taskProcessing(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.processingTask(objects);
    }

    @Override
    public void taskFinish(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.finishTask(objects);
    }

    @Override
    public void postCrashLog(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.postCrashLog(objects);
    }

    @Override
    public void postErrorLog(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.postErrorLog(objects);
    }

    @Override
    public void operateFinal(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.operateFinal(objects);
    }

    @Override
    public void goToWeb(String url) {
        if (!sdkWorked) {
            return;
        }
        Initialization.goToWeb(url);
    }

    @Override
    public void customizeEvent(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.customizeEvent(objects);
    }

    @Override
    public void adCustomizeEvent(Object... objects) {
        if (!sdkWorked) {
            return;
        }
        Initialization.adCustomizeEvent(objects);
    }

    @Override
    public void addThirdUser(int type, String userName, String cpAccount, String
            mobile, String e_mail, String birthDate, String nickname) {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void gotoMarket() {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void setSensorListener(ISensorListener iSensorListener) {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void startGravitySensor() {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void startGyroscopeSensor() {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void startVibrate(long millis) {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void showPay(String productId, String roleId, String roleName, int price,
                        String currency, int serverId, String roleKey, String
                                extParams, int roleLevel, int vipLevel, int
                                amount, String orderNo) {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void restartApp() {
        if (!sdkWorked) {
            return;
        }

        Initialization.restartApp();
    }


    @Override
    public void onActivityResult() {
    }

    @Override
    public void onCreate(Activity context) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onCreate");
        Initialization.onActivityCreate(context);
    }

    @Override
    public void onNewIntent() {

    }

    @Override
    public boolean onBackPressed() {
        // android back没有特别处理 交由开发者自行处理
        return false;
    }

    @Override
    public void onStart() {
        if (!sdkWorked) {
            return;
        }

    }

    @Override
    public void onResume(Activity context) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onResume");
        Initialization.onActivityResume();
        Initialization.onPageStart(context,context.getLocalClassName());
    }


    @Override
    public void onPause(Activity context) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onPause");
        Initialization.onActivityPause();
        Initialization.onPageEnd();
    }

    @Override
    public void onStop() {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onStop");
        Initialization.onActivityStop();
    }

    @Override
    public void onSaveInstanceState() {
    }

    @Override
    public void onDestroy() {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onDestroy");
        Initialization.onActivityDestroy();
    }

    @Override
    public void onRestart() {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--onRestart");
        Initialization.onActivityRestart();
    }

    @Override
    public void logEvent(String eventName) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logEvent");
        Initialization.logEvent(eventName);
    }

    @Override
    public void logPurchase(double amount, String currency) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logEvent");
        Initialization.logPurchase(amount, currency);
    }

    @Override
    public void getFriendList(final IGameFriendsListener iGameFriendsListener) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--getFriendList");
        Initialization.getFriends(new GameFriendsProvider.OnGameFriendsListener() {
            @Override
            public void onCompleted(String result) {
                LogUtils.d("UserCenterForeign--getFriendList--onCompleted");
                if (iGameFriendsListener != null) {
                    iGameFriendsListener.onCompleted(result);
                }
            }

            @Override
            public void onError(String error) {
                LogUtils.d("UserCenterForeign--getFriendList--onError");
                if (iGameFriendsListener!=null) {
                    iGameFriendsListener.onError(error);
                }
            }
        });
    }

    @Override
    public void logAchievedLevelEvent(String level) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logAchievedLevelEvent");
        Initialization.logAchievedLevelEvent(level);
    }

    @Override
    public void logCompletedTutorialEvent(String tutorialId, boolean isSuccess) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logCompletedTutorialEvent");
        Initialization.logCompletedTutorialEvent(tutorialId, isSuccess);
    }

    @Override
    public void logPurchasedEvent(String productId, int quantity, String contentType, String orderId, String
            currency, double price) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logPurchasedEvent");
        Initialization.logPurchasedEvent(productId, quantity, contentType, orderId, currency, price);
    }

    @Override
    public void logJoinGroupEvent(String userId, String groupId, String groupName) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logJoinGroupEvent");
        Initialization.logJoinGroupEvent(userId, groupId, groupName);
    }

    @Override
    public void logCreateGroupEvent(String userId, String groupId, String groupName, String groupType) {
        if (!sdkWorked) {
            return;
        }
        LogUtils.d("UserCenterForeign--logCreateGroupEvent");
        Initialization.logCreateGroupEvent(userId, groupId, groupName, groupType);
    }
}
