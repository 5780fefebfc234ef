/*
 * Static helpers that call a billing server to log in with a third-party account, create orders,
 * fetch payment signatures and verify payments. A successful login copies the account type, open
 * id and access token into the shared static mUser. createOrder, payValidation, rePayValidation
 * and commonPayVerify then read mUser, so they should run only after a login has succeeded. Each
 * call builds a JSON body, enqueues it on the NetWorkTools single instance, and reports back
 * through a listener callback. Bodies from failed payValidation calls are added to a JSON array in
 * shared preferences, and rePayValidation resends them later. Failed commonPayVerify bodies go
 * under a second key, which renewPostCommonPayVerify posts and clears.
 */
package com.braletor.lib_billing.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.bean.BaseReq;
import com.braletor.lib_billing.common.bean.LocalThirdLoginReq;
import com.braletor.lib_billing.common.bean.Order;
import com.braletor.lib_billing.common.bean.PayVerifyInfo;
import com.braletor.lib_billing.common.bean.SignParam;
import com.braletor.lib_billing.common.bean.UserInfo;
import com.braletor.lib_billing.common.network.Callback;
import com.braletor.lib_billing.common.network.NetWorkTools;
import com.braletor.lib_billing.common.network.Request;
import com.braletor.lib_billing.common.util.BLog;
import com.braletor.lib_billing.common.util.Constant;
import com.braletor.lib_billing.common.util.DesUtils;
import com.braletor.lib_billing.common.util.EmptyUtils;
import com.braletor.lib_billing.common.util.GetPhoneInfoUtil;
import com.braletor.lib_billing.common.util.JsonUtils;
import com.braletor.lib_billing.common.util.PhoneInfo;
import com.braletor.lib_billing.common.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthManager {
    /**
     * Endpoints for the login, order, sign and verify requests; commonPayVerify and
     * renewPostCommonPayVerify post to Constant.URL_PAY_VERIFY instead.
     */
    private static String GET_SIGN_URL = "https://api.billing.example/v1/commonServer/pay/getsign";
    private static String THIRD_ACCOUNT_LOGIN_URL = "https://api.billing.example/v2/platform_login";
    private static String CREATE_ORDER_URL = "https://api.billing.example/v2/create_order";
    private static String PAY_VERIFY_URL = "https://api.billing.example/v2/order/update_status";

    /**
     * Holds the account type, open id and token from the last successful login; later requests
     * read it for account_type, open_id and the Bearer header.
     */
    private static UserInfo mUser = new UserInfo();

    /**
     * 本地账号登录
     *
     * @param user 本地第三方账号
     */
    public static void loginLocalThirdAccount(final UserInfo user, Context context, final LoginListener loginListener) {
        BLog.d("LogUtils", "billing---OAuthManager--loginLocalThirdAccount");
        // A null or empty user or context returns silently, so the listener gets no callback at
        // all.
        if (EmptyUtils.checkObject(user)) return;
        if (EmptyUtils.checkObject(context)) return;
        // Called before any PhoneInfo getter below is read.
        GetPhoneInfoUtil.getPhoneInfoByReflect((Application) context.getApplicationContext());
        LocalThirdLoginReq localThirdLogin = new LocalThirdLoginReq();

        // The event time is in seconds, so 1700000000123 ms becomes 1700000000, and the same value
        // is both signed and sent as event time.
        long event_time = System.currentTimeMillis() / 1000;
        // The HMAC input is app id then time with no separator, so app id 1001 at 1700000000 gives
        // "10011700000000", keyed with the app key.
        String hmacOriginStr = String.valueOf(PhoneInfo.getAppId()) + String.valueOf(event_time);
        String sign = "";
        try {
            sign = DesUtils.hmacSHA1(PhoneInfo.getAppKey(), hmacOriginStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server receives the user's extra string as the platform login info, next to the
        // signature, account type and event time.
        localThirdLogin.setPlatFormLoginInfo(user.getExtraStr());
        localThirdLogin.setSignature(sign);
        localThirdLogin.setAccountType(user.getAccountType());
        localThirdLogin.setEventTime(event_time);

        String json = JsonUtils.toJson(localThirdLogin);

        BLog.i("LogUtils", "billing---OAuthManager--loginLocalThirdAccount json : " + json);
        Request request = new Request.Builder(THIRD_ACCOUNT_LOGIN_URL).method("POST")
                .addBody(json).build();
        NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
            @Override
            public void onSuccess(String response) {
                BLog.i("LogUtils", "Acme服务器返回成功：" + response);

                String open_id = "";
                String access_token = "";
                // Each successful reply replaces the caller's platform_info with a new object
                // before parsing, so no older account id carries over.
                user.platform_info = new UserInfo.PlatformInfo();
                user.platform_info.data = new UserInfo.Data();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    open_id = jsonObject.getString("open_id");
                    // getString throws if the key is missing, which goes to the catch, while a
                    // present but empty value falls back to the id already on the user.
                    open_id = TextUtils.isEmpty(jsonObject.getString("open_id"))? user.getOpenId(): jsonObject.getString("open_id");
                    access_token = TextUtils.isEmpty(jsonObject.getString("access_token"))? user.getToken(): jsonObject.getString("access_token");
                    // The accountId is copied only when platform_info and its data are both JSON
                    // objects; otherwise the new Data keeps its default.
                    if(jsonObject.optJSONObject("platform_info") != null && jsonObject.getJSONObject("platform_info").optJSONObject("data") != null){
                        user.platform_info.data.setAccountId(jsonObject.getJSONObject("platform_info").getJSONObject("data").optString("accountId", null));
                    }
                    // Fires the raw platform_info text, or an empty string when absent, before
                    // mUser is updated.
                    EventBus.getInstance().fireEvent(Constant.EVENT.PLATFORM_INFO, jsonObject.optString("platform_info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without the id or token is a failed login, not an empty user.
                    if (!EmptyUtils.checkObject(loginListener)) {
                        loginListener.loginFail(e.getMessage(), -1);
                    }
                    return;
                }
                // mUser changes only after parsing succeeded, so a failed parse leaves the
                // previous login in place.
                mUser.setAccountType(user.getAccountType());
                mUser.setOpenId(open_id);
                mUser.setToken(access_token);
                if (!EmptyUtils.checkObject(loginListener)) {
                    BLog.d("LogUtils", "LOGIN SUCCESS");
                    // The first two arguments are always empty strings; only the account type,
                    // open id and token carry data.
                    loginListener.loginSuccess("", "", user.getAccountType(), open_id, access_token);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                BLog.e("LogUtils", "Acme服务器返回失败：" + errorCode + "，信息：" + msg);
                if (!EmptyUtils.checkObject(loginListener)) {
                    BLog.e("LogUtils", "LOGIN FAIL");
                    // Transport or server failures pass the network layer's message and code
                    // straight through.
                    loginListener.loginFail(msg, errorCode);
                }
            }
        });

    }
    /**
     * 创建订单，向平台服得到订单号码
     */
    public static void createOrder(Context context, Order order, final OnOrderListener orderListener) {
        // Null context or order returns with no listener callback.
        if (EmptyUtils.checkObject(context)) return;
        if (EmptyUtils.checkObject(order)) return;

        long event_time = System.currentTimeMillis() / 1000;
        // Uses the same signature scheme as the login: HMAC-SHA1 of app id plus seconds, keyed
        // with the app key.
        String token = String.valueOf(PhoneInfo.getAppId()) + String.valueOf(event_time);
        String sign = "";
        try {
            sign = DesUtils.hmacSHA1(PhoneInfo.getAppKey(), token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        order.setSignature(sign);
        // The account type comes from mUser, overwriting any value the caller put on the order.
        order.setAccountType(mUser.getAccountType());
        order.setEventTime(event_time);
        String json = JsonUtils.toJson(order);
        Request request = new Request.Builder(CREATE_ORDER_URL)
                .method("POST")
                .addHeader("Authorization", "Bearer " + mUser.getToken())
                .addBody(json)
                .build();
        NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
            @Override
            public void onSuccess(String msgSuccess) {
                String orderId = "";
                try {
                    JSONObject jsonObject = new JSONObject(msgSuccess);
                    // Expects a reply shaped as {"data":{"order_id":...}}; the order id is read
                    // from the nested object.
                    orderId = jsonObject.optJSONObject("data").getString("order_id");
                    if (!EmptyUtils.checkObject(orderListener))
                        orderListener.onOrderSuccess(orderId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msgFail, int errorCode) {
                // Failures only reach the listener, with the code first and the message second.
                LogUtils.i(errorCode + ": " + msgFail);
                if (!EmptyUtils.checkObject(orderListener))
                    orderListener.onOrderFail(errorCode, msgFail);
            }
        });
    }

    /**
     * 向平台服获取支付签名
     */
    public static void getSign(Context context, Map<String, String> params, final OnGetSignListener signListener) {
        if (EmptyUtils.checkObject(context)) return;

        // An empty or null params map returns silently with no listener callback.
        if (EmptyUtils.checkObject(params)) return;

        GetPhoneInfoUtil.getPhoneInfoByReflect((Application) context.getApplicationContext());
        String queryData = "";
        JSONObject objChannel = new JSONObject();
        try {
            // Each map entry becomes one string field of the JSON object, so duplicate keys cannot
            // occur and the map's iteration order decides field order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                objChannel.put(entry.getKey(), entry.getValue());
            }
            // toString(1) pretty-prints with a one-space indent, so the line breaks and spaces are
            // part of the text sent to be signed.
            queryData = objChannel.toString(1);
            BLog.i("LogUtils", "签名参数：" + queryData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SignParam signParam = new SignParam(queryData, "md5");
        // App id and platform id are sent as decimal strings alongside the query data.
        signParam.setId(String.valueOf(PhoneInfo.getAppId()));
        signParam.setPId(String.valueOf(PhoneInfo.getPlatformId()));

        String json = JsonUtils.toJson(signParam);
        Request request = new Request.Builder(GET_SIGN_URL).method("POST")
                .addBody(json).build();
        NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
            @Override
            public void onSuccess(String message) {
                try {
                    BLog.i("LogUtils", "获取签名成功");
                    JSONObject jsonObject = new JSONObject(message);
                    // The reply must carry a top-level "sign" field, which is passed to the
                    // listener unchanged.
                    final String sign = jsonObject.getString("sign");
                    if (!EmptyUtils.checkObject(signListener))
                        signListener.onGetSignSuccess(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                BLog.i("LogUtils", "获取签名失败:" + errorCode + "，msg:" + message);
                if (!EmptyUtils.checkObject(signListener))
                    signListener.onGetSignFail(errorCode, message);
            }
        });
    }

    /**
     * 支付成功后，验证订单。
     */
    public static void payValidation(Context context, final String orderId, final PayListener payListener) {
        LogUtils.d("billing---OAuthManager--payValidation");
        if (EmptyUtils.checkObject(context)) return;

        // Called before the request reads any PhoneInfo value.
        GetPhoneInfoUtil.getPhoneInfoByReflect((Application) context.getApplicationContext());
        long event_time = System.currentTimeMillis() / 1000;
        // Builds the body from the BaseReq fields plus order id, account type, client event time
        // and open id; the last three come from the most recent login.
        JsonUtils jsonUtils = new JsonUtils()
                .toBaseJson(new BaseReq())
                .toJson("order_id", orderId)
                .toJson("account_type", mUser.getAccountType())
                .toJson("event_time_client", event_time)
                .toJson("open_id", mUser.getOpenId());

        String sign = "";
        try {
            // The signature covers every field added so far, so it must be computed before
            // "signature" is appended; adding fields after this line would leave them unsigned.
            sign = DesUtils.sign(jsonUtils.toString(), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = "";
        if (!EmptyUtils.checkObject(jsonUtils)) {
            json = jsonUtils.toJson("signature", sign).toString();
        }
        // A final copy of the signed body is captured by the callback so a failure can be stored
        // and resent unchanged.
        final String body = json;

        Request request = new Request.Builder(PAY_VERIFY_URL).method("POST")
                .addBody(json).build();
        NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
            @Override
            public void onSuccess(String message) {
                if (!EmptyUtils.checkObject(payListener)) {
                    // The server reply is passed on with platform_order_id set to an empty string
                    // and order_id set to the id that was verified.
                    JsonUtils jsonResult = new JsonUtils(message).toJson("platform_order_id", "").toJson("order_id", orderId);
                    LogUtils.i(jsonResult.toString());
                    payListener.paySuccess(jsonResult.toString());
                }
            }

            @Override
            public void onFail(String message, int errCode) {
                if (!EmptyUtils.checkObject(payListener)) {
                    JsonUtils jsonResult = new JsonUtils().toPayResultJson(message, errCode, orderId, "");
                    LogUtils.i(jsonResult.toString());
                    payListener.payFail(jsonResult.toString());
                }
                // The body is saved for a later resend whether or not a listener is set, and after
                // the listener has been told.
                saveFailOrder(context, body);
            }
        });
    }

    /**
     * 保存本次的订单信息
     */
    private static void saveFailOrder(Context context, String orderInfo) {
        // The stored value is a JSON array text of signed verify bodies, kept by saveFailOrder and
        // removeFailOrder.
        String payVerifyFailure = SharedPreferencesUtils.getSpString(context, Constant.PAY_VERIFY_FAILURE);
        StringBuilder orderBuilder = new StringBuilder();
        // an emptied list is stored as "[]" and must not get a leading comma
        if (!TextUtils.isEmpty(payVerifyFailure) && !"[]".equals(payVerifyFailure)) {
            // Splices by text: the trailing "]" is dropped and ",body]" is added, so "[{a}]" plus
            // {b} becomes "[{a},{b}]"; this needs the stored text to end with "]".
            orderBuilder.append(payVerifyFailure.substring(0, payVerifyFailure.length() - 1)).append(",").append(orderInfo).append("]");
        } else {
            orderBuilder.append("[").append(orderInfo).append("]");
        }
        SharedPreferencesUtils.putSpString(context, Constant.PAY_VERIFY_FAILURE, orderBuilder.toString());
    }

    /**
     * 删除已重发成功的订单
     */
    private static void removeFailOrder(Context context, String orderId) {
        String payVerifyFailure = SharedPreferencesUtils.getSpString(context, Constant.PAY_VERIFY_FAILURE);
        try {
            if (!TextUtils.isEmpty(payVerifyFailure)) {
                // Every entry whose order_id equals orderId is left out; each one is first added
                // and then removed in the same pass.
                List<JSONObject> listJson = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(payVerifyFailure);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    listJson.add(jsonObject);
                    if (jsonObject.optString("order_id").equals(orderId)) {
                        listJson.remove(jsonObject);
                    }
                }
                // The array is rewritten even when it ends up empty, giving "[]", which
                // saveFailOrder then treats as having nothing stored.
                SharedPreferencesUtils.putSpString(context, Constant.PAY_VERIFY_FAILURE, new JSONArray(listJson).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆后重新发送以前支付验证失败的订单
     */
    public static void rePayValidation(Context context) {
        String payVerifyFailure = SharedPreferencesUtils.getSpString(context, Constant.PAY_VERIFY_FAILURE);
        LogUtils.i("rePayValidation : " + payVerifyFailure);
        Log.i("LogUtils", "rePayValidation : " + payVerifyFailure);
        // Nothing is resent until a login has set an open id, and nothing is done when the store
        // is empty.
        if (TextUtils.isEmpty(payVerifyFailure) || TextUtils.isEmpty(mUser.getOpenId())) return;

        try {
            JSONArray jsonArray = new JSONArray(payVerifyFailure);
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject orderJson = jsonArray.optJSONObject(i);
                // Only bodies saved for the current open id are resent; other users' entries stay
                // in the store untouched.
                if(!orderJson.optString("open_id").equals(mUser.getOpenId())) continue;

                // Each stored body is reposted exactly as saved, with its original signature and
                // event time, as a separate request.
                Request request = new Request.Builder(PAY_VERIFY_URL).method("POST")
                        .addBody(orderJson.toString()).build();
                NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // On success the stored entry for that order id is removed; a failed
                            // resend leaves it in place for the next call.
                            removeFailOrder(context, orderJson.getString("order_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String message, int errCode) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通用充值验证接口
     */
    public static void commonPayVerify(Context context, PayVerifyInfo info){
        LogUtils.d("billing---OAuthManager--commonPayVerify");
        if (EmptyUtils.checkObject(context)) return;

        long event_time = System.currentTimeMillis() / 1000;
        // Signed the same way as login and order creation, from the app id and current seconds.
        String hmacOriginStr = String.valueOf(PhoneInfo.getAppId()) + String.valueOf(event_time);
        String sign = "";

        try {
            sign = DesUtils.hmacSHA1(PhoneInfo.getAppKey(), hmacOriginStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.setSignature(sign);
        // Account type and Bearer token both come from mUser, so this needs a prior login.
        info.setAccountType(mUser.getAccountType());
        info.setEventTime(event_time);
        // Final so the failure callback can store exactly the body that was sent.
        final String json = JsonUtils.toJson(info);
        LogUtils.d("OAuthManager--commonPayVerify body : " + json);
        Request request = new Request.Builder(Constant.URL_PAY_VERIFY)
                .method("POST")
                .addHeader("Authorization","Bearer "+mUser.getToken())
                .addBody(json)
                .build();
        NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
            @Override
            public void onSuccess(String msgSuccess) {
                LogUtils.d("billing---OAuthManager--commonPayVerify success");
            }

            @Override
            public void onFail(String msgFail, int errorCode) {
                LogUtils.d("billing---OAuthManager--commonPayVerify fail : " + msgFail);
                // Only failures are stored; a success needs no further work.
                saveCommonPayVerifyData(context, json);
            }
        });
    }

    /**
     * 保存失败的通用充值订单信息
     */
    private static void saveCommonPayVerifyData(Context context, String orderInfo) {
        LogUtils.d("billing---OAuthManager--saveCommonPayVerifyData " + orderInfo);
        String payVerifyFailure = SharedPreferencesUtils.getSpString(context, Constant.PAY_VERIFY);
        StringBuilder orderBuilder = new StringBuilder();
        // Unlike saveFailOrder there is no "[]" check, since removeCommonPayVerifyData clears this
        // key to an empty string rather than an empty array.
        if (!TextUtils.isEmpty(payVerifyFailure)) {
            // Same text splice as saveFailOrder: drop the last "]" and add ",body]".
            orderBuilder.append(payVerifyFailure.substring(0, payVerifyFailure.length() - 1)).append(",").append(orderInfo).append("]");
        } else {
            orderBuilder.append("[").append(orderInfo).append("]");
        }
        SharedPreferencesUtils.putSpString(context, Constant.PAY_VERIFY, orderBuilder.toString());
    }

    /**
     * 清除本地缓存的充值信息
     */
    private static void removeCommonPayVerifyData(Context context) {
        // Clears every stored entry at once, since they are all sent together in one request.
        SharedPreferencesUtils.putSpString(context, Constant.PAY_VERIFY, "");
    }

    /**
     * 重新发送本地缓存的充值验证信息
     */
    public static void renewPostCommonPayVerify(Context context, String openKey) {
        LogUtils.d("billing---OAuthManager--renewPostCommonPayVerify ");
        String payVerifyFailure = SharedPreferencesUtils.getSpString(context, Constant.PAY_VERIFY);
        LogUtils.i("renewPostCommonPayVerify : " + payVerifyFailure);
        Log.i("LogUtils", "rePayValidation : " + payVerifyFailure);
        // Returns when nothing is stored or the given open key is empty.
        if (TextUtils.isEmpty(payVerifyFailure) || openKey.isEmpty()) return;

        try {
            JSONArray jsonArray = new JSONArray(payVerifyFailure);
            for (int i = 0; i < jsonArray.length(); i++) {
                String orderJsonString = jsonArray.optJSONObject(i).optString("order_info");
                JSONObject orderJson = new JSONObject(orderJsonString);
                orderJson.put("openkey", openKey);
            }
            payVerifyFailure = jsonArray.toString();
            LogUtils.i("renewPostCommonPayVerify jsonArray : " + payVerifyFailure);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole stored array is posted in a single request rather than one request per entry.
        Request request = new Request.Builder(Constant.URL_PAY_VERIFY).method("POST")
                .addBody(payVerifyFailure).build();
        NetWorkTools.getSingleCase(context).enqueue(request, new Callback() {
            @Override
            public void onSuccess(String message) {
                // Only a success clears the store; on failure every entry stays for the next
                // attempt.
                removeCommonPayVerifyData(context);
            }

            @Override
            public void onFail(String message, int errCode) {
            }
        });
    }

}
