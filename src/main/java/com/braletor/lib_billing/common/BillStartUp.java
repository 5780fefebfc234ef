/*
 * Static entry point for billing: initPurchase reads platform config, picks a store-specific
 * CommonPurchase by the store_name value and initializes it, and every other method forwards to
 * that one shared instance. initPurchase must run first; until it has set mCommonPurchase, each
 * forwarding method only logs and returns. Each call is wrapped in a catch of Exception, so
 * failures inside the implementation are logged and printed rather than reaching the caller.
 */
package com.braletor.lib_billing.common;

import android.app.Activity;
import android.content.Intent;

import com.braletor.engine_common.utils.LogConfig;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.BLog;
import com.braletor.lib_billing.common.util.EmptyUtils;

/**
 * 支付启动类
 *
 */
public class BillStartUp {

    private static final String STORE_NAME = "store_name";

    /**
     * Set from the store name during initPurchase; true for the jinke, taptap, haoyoukuaibao and
     * google stores.
     */
    public static boolean isJinke;

    public static boolean isExitWindow = false;

    /**
     * Single purchase implementation shared by all static methods; null until initPurchase runs,
     * or when no class matches the store name.
     */
    private static CommonPurchase mCommonPurchase;

    private static String mStoreName = "";

    /**
     * 初始化支付，按配置中的渠道名创建对应的支付实现
     * @param activity
     */
    public static void initPurchase(final Activity activity) {
        LogUtils.d("BillStartUp--initPurchase");
        // Config loading comes first because the log level and store name below are read from it.
        PlatformConfig.init(activity);
        LogConfig.init(activity);
        String logLevel = PlatformConfig.getInstance().get("log");
        // A missing log key keeps BLog.canLog at its existing value.
        if(logLevel != null) {
            BLog.canLog =  logLevel;
        }
        mStoreName = PlatformConfig.getInstance().get(STORE_NAME);
        isJinke = CommonPurchaseFactory.isJinke(mStoreName);
        mCommonPurchase = CommonPurchaseFactory.createCommonPurchase(mStoreName);
        // These checks come after the factory call, so with a null activity mCommonPurchase is
        // still set but initSdk never runs.
        if (EmptyUtils.checkObject(activity)) {
            LogUtils.i("BillStartUp--initPurchase--activity is null");
            return;
        }
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--initPurchase--mCommonPurchase is null");
            return;
        }
        try {
            mCommonPurchase.initSdk(activity);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--initPurchase error : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 设置登录监听事件
     * @param listener
     */
    public static void setLoginListener(final LoginListener listener) {
        LogUtils.d("BillStartUp--setLoginListener");
        // The listener is stored on the implementation, so calling this before initPurchase drops
        // it.
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--setLoginListener--mCommonPurchase is null");
            return;
        }
        try {
            mCommonPurchase.setLoginListener(listener);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--setLoginListener error : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 显示登录界面
     */
    public static void showLogin() {
        LogUtils.d("BillStartUp--showLogin");
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--showLogin--mCommonPurchase is null");
            return;
        }
        try {
            // The base CommonPurchase.login only logs, so the effect depends on the subclass
            // chosen by the factory.
            mCommonPurchase.login();
        } catch (Exception e) {
            LogUtils.i("BillStartUp--showLogin error : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 设置订单监听回调
     * @param listener 订单监听对象
     */
    public static void setPayListener(final PayListener listener) {
        LogUtils.d("BillStartUp--setPayListener");
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--setPayListener--mCommonPurchase is null");
            return;
        }
        try {
            // payFail from a failed order creation goes to this listener; without one, that
            // failure is not reported.
            mCommonPurchase.setPayListener(listener);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--setPayListener error : " + e.getCause());
            e.printStackTrace();
        }
    }

/**
     * 支付
     *
     * @param cpOrderId 厂商的订单号
     * @param extraParams 扩展字段
     * @param realCurrencyType 真实货币类型
     * @param realCurrencyAmount 真实货币数量
     * @param iapId 项目id
     * @param roleLevel 角色等级
     * @param roleId 角色id
     * @param roleName 角色名称
     * @param goodsName 商品名称
     * @param vipLevel vip等级
     * @param serverId 游戏服务器id
     * @param remark 额外信息
     */
    public static void buy(final String cpOrderId, final String extraParams,
                           final String realCurrencyType, final int realCurrencyAmount,
                           final String iapId, final int roleLevel, final String roleId,
                           final String roleName, final String goodsName, final int vipLevel,
                           final int serverId, final String remark) {
        LogUtils.d("BillStartUp--buy");
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--buy--mCommonPurchase is null");
            return;
        }
        try {
            // Parameters pass through in the same order; the base implementation builds an Order
            // from them and sends it to createOrder.
            mCommonPurchase.buy(cpOrderId, extraParams, realCurrencyType, realCurrencyAmount, iapId, roleLevel, roleId,
                    roleName, goodsName, vipLevel, serverId, remark);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--buy error : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 支付
     * @param order 订单信息
     */
    public static void buy(final String order) {
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--buy--mCommonPurchase is null");
            return;
        }
        try {
            // The string is parsed as JSON by the implementation; unlike the other forwarders, no
            // debug log is written first.
            mCommonPurchase.buy(order);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--buy error : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * Passes the account details to the implementation; the base class ignores them, so only a
     * subclass that overrides initGooglePay acts on them.
     */
    public static void initGooglePay (
            int serverId,
            String accessToken,
            int accountType,
            String accountName,
            String openId) {
        LogUtils.d("BillStartUp--initGooglePay");
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--initGooglePay--mCommonPurchase is null");
            return;
        }
        try {
            mCommonPurchase.initGooglePay(serverId,accessToken,accountType,accountName,openId);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--initGooglePay error : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * Returns the implementation's answer, and true when there is no implementation or it throws;
     * the base implementation also always returns true.
     */
    public static boolean handleGooglePayResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("BillStartUp--handleGooglePayResult");
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            return true;
        }
        try {
            return mCommonPurchase.handleGooglePayResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.i("BillStartUp--handleGooglePayResult error : " + e.getCause());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 退出登录
     */
    public static void logout(){
        LogUtils.d("BillStartUp--logout");
        if (EmptyUtils.checkObject(mCommonPurchase)) {
            LogUtils.i("BillStartUp--logout--mCommonPurchase is null");
            return;
        }
        try {
            mCommonPurchase.logout();
        } catch (Exception e) {
            LogUtils.i("BillStartUp--logout error : " + e.getCause());
            e.printStackTrace();
        }
    }
}
