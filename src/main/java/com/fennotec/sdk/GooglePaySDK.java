/*
 * Public entry point through which a host app drives in-app payment. init asks for runtime
 * permissions on Android 6.0 and later, sets up SdkConfig, collects device info, stores the user
 * in a static field, initialises GooglePayManager with a key read from shared preferences, and
 * then resends orders through sendFailOrder. The remaining methods delegate straight to
 * GooglePayManager's static methods. Every public instance method is synchronized on the one
 * shared instance, so these calls never run at the same time from different threads.
 */
package com.fennotec.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.fennotec.sdk.bean.User;
import com.fennotec.sdk.config.SdkConfig;
import com.fennotec.sdk.googlepay.GooglePayManager;
import com.fennotec.sdk.utils.GetPhoneInfoUtil;
import com.braletor.lib_billing.common.util.ManiUtils;
import com.braletor.lib_billing.common.util.SharedPreferencesUtils;
import com.fennotec.sdk.utils.StringUtils;

/**
 * 调用入口
 */
public class GooglePaySDK {

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static GooglePaySDK mGooglePaySDK;
    private Activity mActivity;

    //申请权限
    public final static String[] requestPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_APN_SETTINGS,
    };
    /**
     * Null until init runs; each init call replaces it with a new User built from that call's
     * arguments.
     */
    public static User mUser;//登录的用户信息


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static GooglePaySDK getInstance() {
        if (mGooglePaySDK == null) {
            synchronized (GooglePaySDK.class) {
                if (mGooglePaySDK == null) {
                    mGooglePaySDK = new GooglePaySDK();
                }
            }
        }
        return mGooglePaySDK;
    }

    /**
     * 初始化操作
     *
     * @param activity  当前的Activity
     * @param serverId  游戏区服id
     * @param accountType 账号类型
     */
    public synchronized void init(Activity activity, int serverId, String accountName, int accountType, String openId, String accessToken) {
        Log.d("LogUtils", "GooglePaySDK--init");
        requestPermissions(activity);
        // Only the application context is handed on, so SdkConfig here and GooglePayManager below
        // receive no reference to this Activity.
        SdkConfig.init(activity.getApplicationContext());
        GetPhoneInfoUtil.getPhoneInfoByReflect(activity);
        mUser = new User(serverId, accountName, accountType, openId, accessToken);
        //初始化GooglePay
        String mBase64EncodedPublicKey = SharedPreferencesUtils.getSpString(activity, "public_key");
        GooglePayManager.init(activity.getApplicationContext(), mBase64EncodedPublicKey);
        //发送失败的订单
        sendFailOrder();
    }

    /**
     * 启动谷歌支付
     *
     * @param activity       Activity
     * @param iapId          道具ID
     * @param cpOrderId      CP方订单号
     * @param extraParams    额外参数
     * @param currencyAmount 支付数量
     * @param currencyType   支付类型
     * @param vipType        vip类型
     * @param roleId         角色ID
     * @param cpOpenId       第三方ID
     * @param accountName    第三方用户名
     * @param roleLevel      角色等级
     * @param vipLevel       vip等级
     */
    public synchronized void launchPurchase(Activity activity, String iapId, String cpOrderId,
                                            String extraParams, int currencyAmount, String
                                                    currencyType, int vipType, String roleId,
                                            String cpOpenId, String accountName, int roleLevel, int vipLevel) {
        // Any exception is logged and swallowed, so the caller gets no error back; the logged
        // cause is null when the exception has none.
        try {
            GetPhoneInfoUtil.getPhoneInfoByReflect(activity);
            GooglePayManager.launchPurchase(activity, iapId, cpOrderId, extraParams, currencyAmount, currencyType, vipType, roleId, cpOpenId,
                    accountName, roleLevel, vipLevel, StringUtils.GOOGLE_PAY);
        } catch (Exception e) {
            Log.i("LogUtils", "Purchase error : " + e.getCause());
            e.printStackTrace();

        }
    }

    /**
     * 请求权限
     *
     * @param activity
     */
    private static void requestPermissions(Activity activity) {
        // Runtime permission requests exist only from API 23 (M); on older versions the list is
        // skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ManiUtils.checkRequestPermissions(activity, requestPermissions, Build.VERSION.SDK_INT);
        }
    }

    /**
     * 将支付返回的结果回调给sdk
     */
    public synchronized boolean handleGooglePayResult(int requestCode, int resultCode, Intent data) {

        return GooglePayManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 补发未服务器验证成功订单　
     */
    public synchronized void sendFailOrder() {
        GooglePayManager.sendFailOrder();
    }
}
