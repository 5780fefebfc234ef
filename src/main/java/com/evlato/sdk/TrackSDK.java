/*
 * Entry point the host app calls: init builds the single instance, but only in the main process.
 * It keeps the application context and a callback Handler, initializes device info, registers the
 * instance with EventBus and creates the auth and analytics singletons. The host forwards activity
 * lifecycle calls, which track the current activity and create or release the floating menu view.
 * Login results arrive through the EventBus subscriber methods, which show the floating view,
 * upload stored data and post a Message to the host handler: what 200 with an account Bundle on
 * success, 300 with an error Bundle on failure, and 400 on logout. init must run before showLogin,
 * because the OAuth start checks sInstance.
 */
package com.evlato.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quanorix.firebaselib.event.FacebookEvent;
import com.evlato.sdk.analytics.AnalyticsManager;
import com.evlato.sdk.event.AnalyticsDispatcher;
import com.evlato.sdk.event.EventReporter;
import com.evlato.sdk.eventbus.EventBus;
import com.evlato.sdk.eventbus.Subscribe;
import com.evlato.sdk.eventbus.ThreadMode;
import com.evlato.sdk.f.account.UserInfo;
import com.evlato.sdk.http.RequestExecutor;
import com.evlato.sdk.oauth.AuthManager;
import com.evlato.sdk.overlay.FloatView;
import com.evlato.sdk.service.RestartAppService;
import com.evlato.sdk.utils.DeviceInfo;
import com.evlato.sdk.utils.LogUtils;
import com.evlato.sdk.utils.NotchUtils;
import com.evlato.sdk.utils.PermissionUtils;
import com.evlato.sdk.utils.ProcessUtils;
import com.evlato.sdk.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;

/**
 * 描述:功能SDK入口
 */
public class TrackSDK {

    /**
     * All state is static; the single instance exists only so the EventBus subscriber methods
     * below have an object to be registered.
     */
    private static TrackSDK sInstance;
    /**
     * Set in onActivityCreate and cleared in onActivityDestroy; the floating view and goToWeb only
     * act while it still holds an activity.
     */
    public static WeakReference<Activity> sCurrentActivity;
    public static Context mHostContext;
    /**
     * Set by the floating menu's hide item; it blocks initFloatView and displayFloatView until
     * logoutSuccess resets it.
     */
    private static boolean sIsHidden;
    private static boolean LOGIN_SUCCESS;
    /**
     * Target visibility for the floating view. It starts as GONE, so resume and restart create no
     * view until a login has set it to VISIBLE.
     */
    private static int mDisplay = View.GONE;
    /**
     * Receives the 200/300/400 result messages meant for the host.
     */
    private static Handler mainHandler;
    private static int mOrientation = -1;
    /**
     * True when the stored "single" preference equals "1"; it switches login to the anonymous path
     * and disables the floating view.
     */
    private static boolean SINGLE;
    /**
     * A strong reference, kept alongside the weak one, that onActivityResume reads for the page
     * name.
     */
    private static Activity mActivity;
    private static FloatView mFloatView;
    private static AnalyticsDispatcher mTrackHandler;

    /**
     * Storage permissions, requested only on API 23 and above.
     */
    public static final String[] requestPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * 构造函数-初始化
     * @param context
     * @param handler
     */
    private TrackSDK(Context context, Handler handler) {
      // In any other process the constructor returns early, leaving mHostContext and mainHandler
      // null, yet init still stores the instance.
      if(!ProcessUtils.isMainProcess(context)) return;
        EventReporter.markLoginStart();
        // An Application is kept as it is; any other context is replaced by its application
        // context, so no Activity is held here.
        if (context instanceof Application) {
            mHostContext = context;
        } else {
            mHostContext = context.getApplicationContext();
        }
        // A plain Handler has no handleMessage override, so result messages sent to this default
        // are not acted on.
        if (handler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        } else {
            mainHandler = handler;
        }
        prepare();
    }

    /**
     * prepare - 准备
     */
    private void prepare() {
        DeviceInfo.init(mHostContext);
        // Registers this instance so that loginSuccess, logoutSuccess and loginFail receive posted
        // UserInfo and logout events.
        EventBus.getDefault().register(this);
        mTrackHandler = AnalyticsDispatcher.getInstance(mHostContext);
        AuthManager.getInstance(mHostContext);
        EventLogger.getInstance(mTrackHandler);
        EventReporter.getInstance(mTrackHandler);
        AnalyticsManager.getInstance().init(mHostContext);
        if (SpUtils.getString(mHostContext, "single").equals("1")) {
            SINGLE = true;
        }
    }

    /**
     * init - 初始化
     * @param context
     * @param handler
     */
    public static void init(Context context, Handler handler) {
        // Later calls only log, so the context and handler from the first call stay in use.
        if (sInstance == null) {
            sInstance = new TrackSDK(context, handler);
        }
        LogUtils.i("version 6.2.0");
    }

    /**
     * 开始登录
     */
    public static void showLogin(Activity activity) {
        EventReporter.reportLogin();
        EventReporter.markOpenStart();
        LogUtils.i("showLogin");
        // Reporting and markers run even when activity is null or init was not called; only the
        // OAuth start is guarded.
        if (activity != null && sInstance != null) {
            startOAuth(activity);
        }
    }

    /**
     * onActivityCreate
     * @param activity
     */
    public static void onActivityCreate(Activity activity) {
        // Stored even when init has not run, unlike the weak reference below.
        mActivity = activity;
        LogUtils.i("onActivityCreate");
        if(activity != null && sInstance != null){
            FacebookEvent.init(activity);
            // Registers AuthManager on every activity creation; onActivityDestroy calls its
            // unregister.
            EventBus.getDefault().register(AuthManager.getInstance(mHostContext));
            sCurrentActivity = new WeakReference<Activity>(activity);
        }
    }

    /**
     * onActivityResume
     */
    public static void onActivityResume() {
        if (mActivity != null) {
            // Reports the activity's simple class name, for example "MainActivity".
            EventLogger.recordActivity(mHostContext, mActivity.getClass().getSimpleName());
        }
        LogUtils.i("onActivityResume");
        // The floating view is rebuilt only after a login has made mDisplay VISIBLE.
        if (mDisplay == View.VISIBLE) initFloatView();
    }

    /**
     * onActivityRestart
     */
    public static void onActivityRestart() {
        LogUtils.i("onActivityRestart");
        if (mDisplay == View.VISIBLE) initFloatView();
    }

    /**
     * onActivityPause
     */
    public static void onActivityPause() {
        EventLogger.flushEvents();
        LogUtils.i("onActivityPause");
        // The floating view is released on pause and stop and rebuilt on resume or restart, so it
        // is bound to the activity that is currently visible.
        removeFloatView();
    }

    /**
     * onActivityStop
     */
    public static void onActivityStop() {
        LogUtils.i("onActivityStop");
        removeFloatView();
    }

    /**
     * onActivityDestroy
     */
    public static void onActivityDestroy() {
        LogUtils.i("onActivityDestroy");
        removeFloatView();
        removeActivity();
        DeviceInfo.unregisterReceiver(mHostContext);
        EventBus.getDefault().unregister(TrackSDK.class);
        AuthManager.getInstance(mHostContext).unregister();
        if (sCurrentActivity != null)
            sCurrentActivity = null;
        mActivity = null;
    }


    private static void startOAuth(Activity activity) {
        // In single mode an anonymous login is requested through EventBus; otherwise AuthManager
        // logs in automatically and an open event is reported. Permissions are requested on both
        // paths.
        if (SINGLE) {
            EventBus.getDefault().post("doLoginAnonymous");
            requestPermissions(activity);
        } else {
            AuthManager.getInstance(mHostContext).autoLogin(activity);
            requestPermissions(activity);
            EventReporter.reportOpen();
        }
        // Only shows a toast; the login started above is not cancelled.
        if (!RequestExecutor.getInstance(mHostContext).isNetworkAvailable()) {
            Toast.makeText(mHostContext, "Network is not Connected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkAndRequestPermissions(activity, requestPermissions, Build.VERSION.SDK_INT);
        }
    }

    /**
     * 初始化浮窗
     */
    private static void initFloatView() {
        // No floating view at all in single mode.
        if (!SINGLE) {
            if (sCurrentActivity == null || sCurrentActivity.get() == null || sIsHidden){
                return;
            }
            // Built once per activity; removeFloatView nulls it, so the next call builds a new
            // view for the current activity.
            if (mFloatView == null) {
                mFloatView = new FloatView(sCurrentActivity.get());
                mFloatView.setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Item 1 opens the account dialog with mode 1, but only when the network
                        // check passes. Item 2 hides the view and sets sIsHidden, which keeps it
                        // hidden until logout.
                        switch (v.getId()) {
                            case 1:
                                if (RequestExecutor.getInstance(mHostContext).checkNetwork()) {
                                    AuthManager.getInstance(mHostContext).openDialog(sCurrentActivity.get(), 1);
                                }
                                break;
                            case 2:
                                mFloatView.hideAll();
                                sIsHidden = true;
                                break;
                        }
                    }
                });
            }
            mFloatView.setVisibility(mDisplay);
        }
    }

    /**
     * @param type float 可见类型
     */
    private static void displayFloatView(int type) {
        // Returning here also skips the mDisplay update, so a login before onActivityCreate leaves
        // mDisplay at GONE and no view appears on a later resume.
        if (sCurrentActivity == null || sCurrentActivity.get() == null || sIsHidden) return;
        // On the first login this builds the view while mDisplay is still GONE; the setVisibility
        // call below then makes it VISIBLE.
        initFloatView();
        mDisplay = type;
        if (mFloatView != null)
            mFloatView.setVisibility(mDisplay);
    }

    private static void removeActivity() {
        if (sCurrentActivity != null)
            sCurrentActivity.clear();
        sCurrentActivity = null;
    }

    private static void removeFloatView() {
        if (mFloatView != null) {
            // Released and then nulled, so initFloatView builds a new view next time.
            mFloatView.release();
            mFloatView = null;
        }
    }

    /**
     * 登录成功(包括游客)
     *
     * @param userInfo bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfo userInfo) {
        Log.d("LogUtils", "TrackSDK----loginSuccess");
        LOGIN_SUCCESS = true;
        // Shows the floating view before the upload and before the host callback.
        displayFloatView(View.VISIBLE);
        EventReporter.markAuthStart();
        postLocalDataToServer();
        // userInfo must be non-null, or this line throws.
        sendOPenIdToCP(userInfo.getMode(), userInfo.getAccountName(), userInfo.getAccountType(), userInfo.getOpenId(), userInfo.getAccessToken(), userInfo.getOtherOpenId());
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess() {
        LOGIN_SUCCESS = false;
        // Hides the view, then releases it; resetting sIsHidden afterwards lets the next login
        // show the view again.
        displayFloatView(View.GONE);
        sendLogoutMsgToCP();
        removeFloatView();
        sIsHidden = false;
    }
    /**
     * 登录失败
     * @param userInfo bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFail(UserInfo userInfo) {
        sendErrorMsgToCP(userInfo.getCode(), userInfo.getMessage());
    }

    /**
     * 上传本地数据到服务端
     */
    private void postLocalDataToServer() {
        // Uploads only if prepare created the dispatcher; stored events and app use time are sent
        // after each successful login.
        if (mTrackHandler != null) {
            mTrackHandler.postData();
            mTrackHandler.postSpCustomizeEvents();
            EventReporter.reportAppUseTime(mHostContext);
        }
    }

    /**
     * 登录成功，给CP发送 open_id，access_token 供调用服务接口使用,回调
     */
    private void sendOPenIdToCP(String mode, String accountName, int accountType, String openId, String accessToken, String otherOpenId) {
        if (mainHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("open_id", openId);
            bundle.putString("mode", mode);
            bundle.putString("account_name", accountName);
            bundle.putInt("account_type", accountType);
            bundle.putString("access_token", accessToken);
            String userId = "";
            // user_id stays empty without another open id; for example otherOpenId "abc" with
            // accountType 2 gives "abc_2".
            if (otherOpenId != null && !otherOpenId.isEmpty()) {
                userId = otherOpenId + "_" + accountType;
            }
            bundle.putString("user_id", userId);
            Message message = new Message();
            // 200 marks a login success; the host reads the account fields from the Bundle in
            // message.obj.
            message.what = 200;
            message.obj = bundle;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * 退出登录成功，给CP发送退出登录，handler回调
     */
    private void sendLogoutMsgToCP() {
        // 400 marks a logout and carries no data.
        if (mainHandler != null) mainHandler.sendEmptyMessage(400);
    }

    /**
     * 登录失败，给CP发送消息，handler回调
     */
    private void sendErrorMsgToCP(int code, String msg) {
        if (mainHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("error_code", code);
            bundle.putString("error_message", msg);
            Message message = new Message();
            message.what = 300;
            message.obj = bundle;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * 返回上下文
     */
    public static Context getHostContext() {
        return mHostContext;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Only posts the string "logout" on EventBus; whichever subscriber handles that string
        // performs the logout.
        EventBus.getDefault().post("logout");
    }

    /**
     * 账号认证结束
     */
    public static void accountAuthEnd() {
        EventReporter.reportAuth();
    }
    /**
     * 获取手机刘海屏信息
     *
     * @return 刘海屏的信息
     */
    public static String getPhoneNotchInfo() {
        return NotchUtils.getNotchInfoJson(mHostContext);
    }

    /**
     * 获取所有的数据
     *
     * @return map
     */
    public static Map<String, String> getAllData() {
        return DeviceInfo.toMap();
    }

    /**
     * 获取手机相关信息
     */
    public static String getPhoneMessages() {
        String result = "";
        // Returns an empty string when device info was never initialized.
        if (DeviceInfo.isInitialized()) {
            result = DeviceInfo.toJson();
        } else {
            Log.i("LogUtils", "PhoneInfo no init");
        }
        return result;
    }

    /**
     * 跳转至网页
     *
     * @param url 链接地址
     */
    public static void goToWeb(String url) {
        // No current activity before onActivityCreate or after onActivityDestroy: nothing opens.
        if (sCurrentActivity != null && sCurrentActivity.get() != null) {
            AuthManager.getInstance(mHostContext).openWebUrl(sCurrentActivity.get(), url);
        }
    }

    /**
     * 应用数据上报接口
     *
     * @param eventId
     * @param data
     */
    public static void onEvent(final int eventId, final LinkedList data) {
        Log.i("LogUtils", "onEvent");
        EventReporter.dispatchEvent(eventId, data);
    }

    /**
     * 自定义事件接口
     *
     * @param param;
     */
    public static void customizeEvent(LinkedList param) {
        Log.i("LogUtils", "customizeEvent");
        EventReporter.reportCustomEvent(param);
    }
    /**
     * 重新打开app
     */
    public static void restartApp() {
        // The service is started first, then System.exit(0) ends the process right after
        // startService returns.
        Intent service = new Intent(mHostContext, RestartAppService.class);
        service.setAction("restartApp");
        mHostContext.startService(service);
        System.exit(0);
    }
}
