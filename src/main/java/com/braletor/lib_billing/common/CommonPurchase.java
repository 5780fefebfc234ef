/*
 * Base purchase implementation that store-specific subclasses extend: it keeps the activity and
 * game listeners, turns buy requests into an Order, asks OAuthManager to create the order, and on
 * success hands the order to the pay hook for the subclass to charge. Login, logout and Google pay
 * methods are empty hooks here. Its constructor subscribes the instance to a fixed set of EventBus
 * event types, all delivered to onEvent, which only logs in this class. initSdk must run before
 * buy, since both buy paths use mActivity.
 */
package com.braletor.lib_billing.common;

import android.app.Activity;
import android.content.Intent;

import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.event.EventListener;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.bean.Order;
import com.braletor.lib_billing.common.bean.UserInfo;
import com.braletor.lib_billing.common.util.Constant;
import com.braletor.lib_billing.common.util.EmptyUtils;
import com.braletor.lib_billing.common.util.GetPhoneInfoUtil;
import com.braletor.lib_billing.common.util.JsonUtils;
import com.braletor.lib_billing.common.util.PhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付功能类，其它支付继承此类，并重写该类
 *
 */
public class CommonPurchase implements EventListener {
    /**
     * Set by initSdk and passed to OAuthManager; null until then.
     */
    public Activity mActivity;
    /**
     * Cleared at each createOrder call and set to the returned id on success, so it stays empty
     * until the success callback runs and after a failure.
     */
    protected String mOrderId;
    public LoginListener mLoginListener;
    public PayListener mPayListener;


    public void initSdk(Activity activity) {
        this.mActivity = activity;
        LogUtils.d("CommonPurchase--initSdk");
    }
    /**
     * 监听回调
     */
    protected LocalPlatformListener platformListener = new LocalPlatformListener() {

        public void onLoginSuccess(UserInfo userInfo) {
            // Success is handed to OAuthManager with the current activity and login listener
            // rather than reported directly.
            OAuthManager.loginLocalThirdAccount(userInfo, mActivity, mLoginListener);
        }

        public void onLoginError(String s) {
            LogUtils.d("LOGIN ERROR");
            if (EmptyUtils.checkObject(mLoginListener)) {
                return;
            }
            mLoginListener.loginFail(s, -1);
            LogUtils.i("CommonPurchase--platformListener : loginError s :" + s);
        }

        // Cancel and exit callbacks do nothing here.
        public void onLoginCancel() {

        }

        public void onLogoutSuccess() {
            LogUtils.d("LOGOUT SUCCESS");
            if (EmptyUtils.checkObject(mLoginListener)) {
                return;
            }
            mLoginListener.logoutSuccess();
        }

        public void onLogoutError(String s) {
            LogUtils.d("LOGOUT ERROR");
            if (EmptyUtils.checkObject(mLoginListener)) {
                return;
            }
            mLoginListener.logoutFail(s, -1);
        }

        public void onExitGameSuccess() {
        }

        public void onExitGameCanceled() {
        }
    };

    /**
     * Called through Class.forName(...).newInstance() by CommonPurchaseFactory, so subclasses need
     * a public no-argument constructor; each instance registers itself for every event type
     * listed.
     */
    public CommonPurchase() {
        LogUtils.d("CommonPurchase--EventBus.getInstance().addListener");
        // 注册需要监听的事件类型
        EventBus.getInstance().addListener(-1, this);
        EventBus.getInstance().addListener(-2, this);
        EventBus.getInstance().addListener(-3, this);
        EventBus.getInstance().addListener(-4, this);
        EventBus.getInstance().addListener(-5, this);
        EventBus.getInstance().addListener(-6, this);
        EventBus.getInstance().addListener(-7, this);
        EventBus.getInstance().addListener(-8, this);
        EventBus.getInstance().addListener(-9, this);
        EventBus.getInstance().addListener(-10, this);
        EventBus.getInstance().addListener(-11, this);
        EventBus.getInstance().addListener(-12, this);
        EventBus.getInstance().addListener(-13, this);
        EventBus.getInstance().addListener(-22, this);
        EventBus.getInstance().addListener(-23, this);
        EventBus.getInstance().addListener(-24, this);
        EventBus.getInstance().addListener(-25, this);
        EventBus.getInstance().addListener(-26, this);
        EventBus.getInstance().addListener(-100, this);
        EventBus.getInstance().addListener(-150, this);
        EventBus.getInstance().addListener(-151, this);
        EventBus.getInstance().addListener(-152, this);
        EventBus.getInstance().addListener(-154, this);
        EventBus.getInstance().addListener(-200, this);
        EventBus.getInstance().addListener(-201, this);
        EventBus.getInstance().addListener(-202, this);
        EventBus.getInstance().addListener(-203, this);
        EventBus.getInstance().addListener(-204, this);
        EventBus.getInstance().addListener(-205, this);
        EventBus.getInstance().addListener(-300, this);
        EventBus.getInstance().addListener(-301, this);
        EventBus.getInstance().addListener(-302, this);
        EventBus.getInstance().addListener(-400, this);
        EventBus.getInstance().addListener(-500, this);
        EventBus.getInstance().addListener(-501, this);
        EventBus.getInstance().addListener(-600, this);
        EventBus.getInstance().addListener(-700, this);
        EventBus.getInstance().addListener(-800, this);
        EventBus.getInstance().addListener(-801, this);
        EventBus.getInstance().addListener(Constant.EVENT.PLATFORM_INFO, this);
    }

    public void setLoginListener(final LoginListener listener) {
        LogUtils.d("CommonPurchase--setLoginListener");
        mLoginListener = listener;
    }

    public void setPayListener(final PayListener listener) {
        LogUtils.d("CommonPurchase--setPayListener");
        mPayListener = listener;
    }

    /**
     * 发起支付(数据已拆分)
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
    public void buy(final String cpOrderId, final String extraParams,
                    final String realCurrencyType, final int realCurrencyAmount,
                    final String iapId, final int roleLevel, final String roleId,
                    final String roleName, final String goodsName, final int vipLevel,
                    final int serverId, final String remark) {

        LogUtils.d("CommonPurchase--buy  ");

        {
            // Reads phone details from the application before the order is built; a null mActivity
            // here throws, which BillStartUp.buy catches.
            GetPhoneInfoUtil.getPhoneInfoByReflect(mActivity.getApplication());
        }

        // The final argument, passed as an empty string, is not set from any buy parameter.
        Order order = new Order(cpOrderId, extraParams, realCurrencyType, realCurrencyAmount,iapId,
                roleLevel, roleId,roleName,goodsName ,vipLevel, serverId,remark, "");

        createOrder(order);
    }

    @Override
    public void onEvent(int eventType, Object data) {
        LogUtils.d("CommonPurchase--onEvent");
    }

    /**
     * 创建订单
     *
     * @param order 下单参数
     */
    public void createOrder(final Order order) {
        LogUtils.d("CommonPurchase--createOrder");

        // Reset before the request so a stale id from the previous order is not kept if this one
        // fails.
        mOrderId = "";
        OAuthManager.createOrder(mActivity, order, new OnOrderListener() {
            @Override
            public void onOrderSuccess(String orderId) {
                LogUtils.d("onOrderSuccess");
                // The returned id is stored both on the order and in mOrderId before pay is
                // called, so pay sees it.
                order.setOrderId(orderId);
                mOrderId = orderId;
                pay(order);
            }

            @Override
            public void onOrderFail(int code, String msg) {
                LogUtils.d("onOrderFail : code：" + code + "msg：" + msg);
                if (EmptyUtils.checkObject(mPayListener)) {
                    return;
                }

                // The failure JSON carries the message and code, with the two remaining fields
                // empty.
                JsonUtils jsonUtils = new JsonUtils().toPayResultJson(msg,code,"","");
                // 支付失败
                mPayListener.payFail(jsonUtils.toString());

            }
        });
    }

    /**
     * Hook called only after order creation succeeds, when the order carries the id from
     * createOrder; this base version only logs.
     */
    protected void pay(Order order) {
        LogUtils.d("CommonPurchase--pay");

    }

    /**
     * 支付
     * @param orderInfo  支付下单信息
     */
    public void buy(final String orderInfo) {
        LogUtils.d("CommonPurchase--buy: ");
        {
            GetPhoneInfoUtil.getPhoneInfoByReflect(mActivity.getApplication());
        }

        try {
            // Expects an object whose roleInfo and orderInfo values each hold a JSON object;
            // optString gives their text, which is parsed again below.
            JSONObject jsonObject = new JSONObject(orderInfo);
            String roleInfo = jsonObject.optString("roleInfo");
            String order = jsonObject.optString("orderInfo");

            // If either key is missing, optString returns an empty string, the parse throws
            // JSONException, and the catch ends the call with no order and no listener callback.
            JSONObject roleJsonObject = new JSONObject(roleInfo);
            JSONObject orderJsonObject = new JSONObject(order);

            // Missing fields fall back to empty strings and 0; for example orderInfo
            // {"cp_order_id":"c1","real_currency_amount":600} gives cpOrderId c1, amount 600 and
            // an empty iapId.
            Order order1 = new Order()
                    .setCpOrderId(orderJsonObject.optString("cp_order_id"))
                    .setExtraParams(orderJsonObject.optString("extra_params"))
                    .setRealCurrencyAmount(orderJsonObject.optInt("real_currency_amount"))
                    .setRealCurrencyType(orderJsonObject.optString("real_currency_type"))
                    .setIapId(orderJsonObject.optString("iap_id"))
                    .setGoodsName(orderJsonObject.optString("goods_name"));

            // Role fields come from roleInfo; remark is not set on this path, while the other buy
            // sets it.
            order1.setRoleId(roleJsonObject.optString("role_id"));
            order1.setRoleLevel(roleJsonObject.optInt("role_level"));
            order1.setRoleName(roleJsonObject.optString("role_name"));
            order1.setVipLevel(roleJsonObject.optInt("vip_level"));
            order1.setServerId(roleJsonObject.optInt("server_id"));

            int payId = PhoneInfo.getPlatformId();
            // The payment type is the platform id as a decimal string, e.g. 3 becomes "3".
            order1.setPaymentType("" + payId);
            createOrder(order1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Empty hook; BillStartUp.showLogin calls it.
        LogUtils.d("CommonPurchase--login");
    }

    /**
     * 退出
     */
    public void logout() {
        LogUtils.d("CommonPurchase--logout");
    }

    public void initGooglePay(
            int serverId,
            String accessToken,
            int accountType,
            String accountName,
            String openId) {
        LogUtils.d("CommonPurchase--initGooglePay");
    }

    /**
     * Always true in the base class.
     */
    public boolean handleGooglePayResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("CommonPurchase--handleGooglePayResult");
        return true;
    }
}
