/*
 * Hosts the Unity player and bridges platform SDKs to the game. onCreate sets up the user-center
 * singleton, sharing, the Unity call helper and billing. The public listener setters and
 * getFriendList then register callbacks that turn each SDK result into a UnitySendMessage to the
 * JKSdk object, posted on the UI thread. Start, resume, pause, stop and destroy are forwarded to
 * the user center, and these and several other callbacks are also broadcast through the EventBus
 * singleton as negative event codes, carrying the saved state, activity result or new intent where
 * one exists. Back is consumed here and may be reported to Unity as an exit-window request.
 */
package com.braletor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.ActivityResult;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.listener.IGameFriendsListener;
import com.braletor.engine_common.listener.ILoaderLister;
import com.braletor.engine_common.listener.ILoginListener;
import com.braletor.engine_common.listener.ISensorListener;
import com.braletor.engine_common.listener.IShareListener;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.lib_billing.common.LoginListener;
import com.braletor.lib_billing.common.PayListener;
import com.braletor.unityCall.UnityCallImpl;
import com.braletor.utils.TrackSdkConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    /**
     * User-center singleton set in onCreate; the listener setters and lifecycle forwards below
     * dereference it, so they must not run before onCreate.
     */
    UserCenterImpl userCenter;
    /**
     * Used by the payment success callback to request the real currency amount right after Unity
     * is told about the payment.
     */
    private UnityCallImpl unityCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenter = UserCenterImpl.getInstance();
        userCenter.onCreate(this);
        userCenter.shareInit(this);
        unityCall = UnityCallImpl.getInstance(this);
        try {
            // A billing start-up failure is only printed, so onCreate still reaches the EventBus
            // call below.
            BillStartUp.initPurchase(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fired after every setup call above, so subscribers receive the saved state, which is
        // null on a fresh launch, only once the user center, sharing and billing have been
        // initialised.
        EventBus.getInstance().fireEvent(-5,savedInstanceState);
    }

    public void setSensorListener(){
        LogUtils.d("MainActivity--setSensorListener");
        userCenter.setSensorListener(new ISensorListener() {
            @Override
            public void onGravity(final String value) {
                LogUtils.d("MainActivity--onGravity");
                // Each sensor value is posted to the UI thread and sent unchanged to Unity, as
                // gravityMsg or gyroscopeMsg.
                MainActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "gravityMsg", value);
                    }
                });
            }
            @Override
            public void onGyroscope(final String value) {
                LogUtils.d("MainActivity--onGyroscope");
                MainActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "gyroscopeMsg", value);
                    }
                });
            }
        });
    }
    public void setLoginListener(){
        LogUtils.d("MainActivity--setLoginListener");
        String singleValue = TrackSdkConfig.getInstance().get("single");
        // The user center handles login when BillStartUp.isJinke is set or the config key single
        // equals "1"; any other value, including a missing one, routes login through the billing
        // library's listener. Both paths end in the same handleLoginSuccess, handleLogoutSuccess
        // and handleError calls.
        if(BillStartUp.isJinke || "1".equals(singleValue)) {
            centralizationLoginListener();
        }else{
            billStartUpLoginListener();
        }
    }
    public void setLoaderListener(){
        LogUtils.d("MainActivity--setLoaderListener");
        userCenter.setLoaderListener(new ILoaderLister() {
            @Override
            public void onSuccess() {
                LogUtils.d("MainActivity--loaderSuccess");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loader results carry fixed text, so only the method name tells Unity
                        // which outcome happened.
                        UnityPlayer.UnitySendMessage("JKSdk","loaderSuccess","loader success");
                    }
                });
            }

            @Override
            public void onFail() {
                LogUtils.d("MainActivity--loaderFail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk","loaderFail","loader fail");
                    }
                });
            }
        });
    }

    public void setPayListener(){
        LogUtils.d("MainActivity--setPayListener");
        BillStartUp.setPayListener(new PayListener() {
            @Override
            public void paySuccess(final String msg) {
                LogUtils.d("MainActivity--paySuccess:msg:" + msg);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "paySuccess", msg);
                        // Called only on success, in the same UI-thread task and right after Unity
                        // has received paySuccess.
                        unityCall.getRealCurrencyAmount();
                    }
                });
            }

            @Override
            public void paying(final String msg) {
                LogUtils.d("MainActivity--paying:msg:" + msg);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "paying", msg);
                    }
                });
            }

            @Override
            public void payFail(final String msg) {
                LogUtils.d("MainActivity--payFail:msg:" + msg);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "payFail", msg);
                    }
                });
            }

            @Override
            public void payCancel(final String msg) {
                LogUtils.d("MainActivity--payCancel:msg:" + msg);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "payCancel", msg);
                    }
                });
            }
        });
    }
    public void setForeignShareListener(){
        LogUtils.d("MainActivity--setForeignShareListener");
        userCenter.setOnShareListener(new IShareListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("MainActivity--foreignShareSuccess");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Share outcomes map one to one onto shareSuccess, shareCancel and
                        // shareError, and each payload is simply its own method name.
                        UnityPlayer.UnitySendMessage("JKSdk","shareSuccess", "shareSuccess");
                    }
                });

            }

            @Override
            public void onCancel() {
                LogUtils.d("MainActivity--foreignShareCancel");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk","shareCancel", "shareCancel");
                    }
                });
            }

            @Override
            public void onError() {
                LogUtils.d("MainActivity--foreignShareError");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk","shareError", "shareError");
                    }
                });
            }
        });
    }
    public void getFriendList() {
        LogUtils.d("MainActivity--getFriendList");
        // The friends string is forwarded unchanged; on error Unity gets the same getFriendsList
        // method with an empty string, so the game has to read an empty payload as failure.
        userCenter.getFriendList(new IGameFriendsListener() {
            @Override
            public void onCompleted(final String friends) {
                LogUtils.d("MainActivity--getFriendList--onCompleted");
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk","getFriendsList", friends);
                    }
                });
            }
            @Override
            public void onError(String errorMsg) {
                LogUtils.d("MainActivity--getFriendList--onError");
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("JKSdk", "getFriendsList","");
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("MainActivity--onStart");
        userCenter.onStart();
        // Each lifecycle callback fires its own code after the user center has handled it, so
        // EventBus subscribers run after the SDK.
        EventBus.getInstance().fireEvent(-3);
    }

    private void billStartUpLoginListener() {
        LogUtils.d("MainActivity--billStartUpLoginListener");
            BillStartUp.setLoginListener(new LoginListener() {
                @Override
                public void loginSuccess(String mode, String accountName, int accountType, String openId, String accessToken) {
                    // The billing callback has no user id, so an empty one is sent to Unity; the
                    // user is then added to the user center, with empty strings for the fields
                    // billing does not supply.
                    handleLoginSuccess(mode, accountName, accountType, openId, accessToken, "");
                    userCenter.addThirdUser(accountType, accountName, "", accessToken, openId, "", ""); //添加用户
                }
                @Override
                public void loginFail(String errorMsg,int errorCode) {
                    LogUtils.d("MainActivity--loginOnError:" + errorMsg);
                    handleError(errorCode, errorMsg);
                }
                @Override
                public void logoutSuccess() {
                    handleLogoutSuccess();
                }
                @Override
                public void logoutFail(String msg,int code) {
                    LogUtils.d("MainActivity--loginOnError:" + msg);
                    // Logout failures reuse handleError, so Unity receives them as loginError, the
                    // same as login failures.
                    handleError(code, msg);
                }
            });
    }

    public void centralizationLoginListener() {
        LogUtils.d("MainActivity--centralizationLoginListener");
        userCenter.setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(String mode, String accountName, int accountType, String openId, String accessToken, String userId) {
                // On this path the user center supplies its own userId, and that value ends up in
                // the Unity payload.
                handleLoginSuccess(mode, accountName, accountType, openId, accessToken, userId);
            }
            @Override
            public void onLogoutSuccess() {
                handleLogoutSuccess();
            }
            @Override
            public void onError(int code, String errorMsg) {
                handleError(code, errorMsg);
            }
        });
    }

    private void handleLoginSuccess(final String mode, final String accountName, final int accountType, final String openId, final String accessToken, final String userId) {
        LogUtils.d("MainActivity--handleLoginSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built by plain concatenation, so values appear exactly as given: mode g,
                // accountName Ann, accountType 2, openId o1, accessToken t1 and an empty userId
                // give mode=g&accountName=Ann&accountType=2&openId=o1&accessToken=t1&userId= .
                String loginInfo = "mode=" + mode + "&accountName=" + accountName + "&accountType=" + accountType + "&openId=" + openId +
                        "&accessToken=" + accessToken + "&userId=" + userId;
                UnityPlayer.UnitySendMessage("JKSdk", "loginSuccess", loginInfo);
            }
        });
    }

    private void handleLogoutSuccess() {
        LogUtils.d("MainActivity--logoutSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("JKSdk","logoutSuccess", "logoutSuccess");
            }
        });
    }

    private void handleError(final int code, final String errorMsg) {
        LogUtils.d("MainActivity--handleError");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, code 3 with message timeout becomes code=3&errorMsg=timeout.
                String errMsg = "code=" + code + "&errorMsg=" + errorMsg;
                LogUtils.d("MainActivity---errorMsg:" + errMsg);
                UnityPlayer.UnitySendMessage("JKSdk","loginError", errMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("MainActivity--onResume");
        userCenter.onResume(this);
        EventBus.getInstance().fireEvent(-1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("MainActivity--onPause");
        userCenter.onPause(this);
        // Pause fires two codes, -2 and then -7, in that order.
        EventBus.getInstance().fireEvent(-2);
        EventBus.getInstance().fireEvent(-7);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("MainActivity--onStop");
        userCenter.onStop();
        EventBus.getInstance().fireEvent(-4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("MainActivity--onDestroy");
        userCenter.onDestroy();
        // The user center's receiver is released right after its onDestroy, before the destroy
        // event goes out.
        userCenter.unregisterBroadrecevicer();
        EventBus.getInstance().fireEvent(-6);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.d("MainActivity--onBackPressed");
            // The event fires before the exit_window check, so subscribers see every Back press
            // whatever the config holds.
            EventBus.getInstance().fireEvent(-10);
            String exitWindow = TrackSdkConfig.getInstance().get("exit_window");
            if (TextUtils.isEmpty(exitWindow)) {
                LogUtils.i("TrackSdkConfig.properties exit_window is null");
            }
            // Only the exact value "0" sends isExitWindow to Unity; any other value, empty or
            // missing included, just logs. Either way Back is consumed by the return below, so the
            // base activity does not act on it.
            if ("0".equals(exitWindow)) {
                LogUtils.i("Channel does not exit the window");
                UnityPlayer.UnitySendMessage("JKSdk","isExitWindow", "isExitWindow");
            }else{
                LogUtils.i("Channel has exit window");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("MainActivity--onActivityResult");
        userCenter.onActivityResult(requestCode, resultCode, data);
        // The user center sees every result first; the base class gets it only when the billing
        // handler returns true, and the EventBus gets it in every case, wrapped in an
        // ActivityResult under code -9.
        boolean flag = BillStartUp.handleGooglePayResult(requestCode, resultCode, data);
        if(flag){
            super.onActivityResult(requestCode, resultCode, data);
        }
        ActivityResult result = new ActivityResult(requestCode,resultCode,data);
        EventBus.getInstance().fireEvent(-9,result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("MainActivity--onSaveInstanceState");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("MainActivity--onNewIntent");
        // Subscribers get the new intent as the event argument, while getIntent still returns the
        // previous one until setIntent runs after the event.
        EventBus.getInstance().fireEvent(-13,intent);
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("MainActivity--onRestart");
        // Restart fires its own code before the base resume and focus handlers that follow it.
        EventBus.getInstance().fireEvent(-12);
        super.onResume();
        super.onWindowFocusChanged(true);
    }




    /****************TODO:广告**********************/
    // Ad hooks called from Unity; they do nothing in this build.
    public void initAd(){
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void fetchAd(String adInfo) {
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void showAd(String adInfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void closeAd(String adInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
