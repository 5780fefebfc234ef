/*
 * Starts an in-app purchase in two stages. launchPurchase checks that the Google Play package is
 * installed, builds an Order and posts it to the SDK server. The server's reply then supplies the
 * order id that GooglePayUtil.buyProduct uses to run the store purchase. init must run first,
 * since it sets the context, JSON encoder and API client that later calls read, and it creates the
 * billing helper. Purchase results come back through handleActivityResult, which the host activity
 * forwards.
 */
package com.fennotec.sdk.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.fennotec.sdk.GooglePaySDK;
import com.fennotec.sdk.api.Api;
import com.fennotec.sdk.api.ApiImpl;
import com.braletor.lib_billing.common.network.Callback;
import com.braletor.lib_billing.common.network.Request;
import com.fennotec.sdk.bean.Order;
import com.fennotec.sdk.bean.OrderResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braletor.lib_billing.common.util.PhoneInfo;
import com.braletor.lib_billing.common.util.DesUtils;
import com.fennotec.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager {

    /**
     * Set by init and read by launchPurchase for the install check and the toast; null before
     * init.
     */
    public static Context mContext;
    private static Gson mGson;
    private static ApiImpl mApi;
    /**
     * Request code handed to GooglePayUtil.buyProduct for every purchase started here.
     */
    private static int RC_REQUEST = 10001;

    public static void init(Context context, String publicKey) {
        Log.d("LogUtils", "GooglePayManager--init");
        mContext = context;
        mApi = ApiImpl.getInstance(mContext);
        // HTML escaping is off, so characters such as < and = stay literal in the JSON bodies sent
        // to the server.
        mGson = new GsonBuilder().disableHtmlEscaping().create();
        GooglePayUtil.createHelper(context, publicKey);
    }

    protected static boolean isHaveGooglePlay(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for basic package info only; the method then scans every installed package
        // name for an exact match.
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        List<String> appInfoList = new ArrayList<String>();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                String packageName = infoList.get(i).packageName;
                appInfoList.add(packageName);
            }
        }

        return appInfoList.contains(pkgName);
    }


    public synchronized static void launchPurchase(final Activity activity,
                                                   String iapId,
                                                   String cpOrderId,
                                                   String extraParams,
                                                   int currencyAmount,
                                                   String currencyType,
                                                   int vipType,
                                                   String roleId,
                                                   String cpOpenId,
                                                   String accountName,
                                                   int roleLevel,
                                                   int vipLevel,
                                                   String paymentType) {

        //google framework 是否安装
        if (isHaveGooglePlay(mContext, StringUtils.GOOGLE_PLAY_SERVICE_PACKEGE_NAME)) {
            Order order = new Order(iapId, cpOrderId, extraParams, currencyAmount
                    , currencyType, vipType, roleId, cpOpenId
                    , accountName, roleLevel, vipLevel, paymentType);

            // The server id here, and the account fields set in sendOrderReq, come from
            // GooglePaySDK.mUser, so a user must be set before a purchase starts.
            order.setServerId(GooglePaySDK.mUser.getServerId());
            sendOrderReq(activity, order);
        } else {
            Toast.makeText(mContext, " not install GooglePlay && GooglePlayService", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendOrderReq(final Activity activity, final Order order) {
        order.setAccountType(GooglePaySDK.mUser.getAccounType());
        order.setAccountName(GooglePaySDK.mUser.getAccountName());
        // A fixed event id and the current epoch seconds tag the request; the time also feeds the
        // signature.
        order.setEventId(118);
        long time = System.currentTimeMillis() / 1000;
        order.setEventTime(time);

        // The signature is HMAC-SHA1 keyed with the app key over the app id followed by the
        // seconds; for example, app id "7" at time 42 signs "742".
        String singerier = PhoneInfo.getAppId() + String.valueOf(time);
        order.setSignature(DesUtils.hmacSHA1(PhoneInfo.getAppKey(), singerier).trim());

        final String orderJson = mGson.toJson(order);
        Request request = new Request.Builder(Api.URL_GOOGLE_PAY)
                .method(StringUtils.POST)
                .addHeader("Authorization", "Bearer " + GooglePaySDK.mUser.getAccessToken())
                .addBody(orderJson)
                .build();

        mApi.createOrder(request, new Callback() {
            @Override
            public void onSuccess(String Data) {
                // The server's order id, not the caller's cpOrderId, becomes the purchase's extra
                // order id. Both ids are passed on so that verification can later report the
                // cpOrderId.
                OrderResponse orderResponse = mGson.fromJson(Data, OrderResponse.class);
                OrderResponse.Data orderData = orderResponse.getData();
                String orderId = orderData.getOrderId();
                launchPurchaseFlow(activity, order.getIapId(), orderId, order.getCpOrderId());
            }

            @Override
            public void onFail(String msg, int code) {
            }
        });
    }

    /**
     * Synchronized like launchPurchase, but buyProduct itself only stores state and starts an
     * asynchronous inventory query.
     */
    private synchronized static void launchPurchaseFlow(Activity activity,
                                                        String skuIAPId,
                                                        final String orderId,
                                                        String cpOrderId) {
        GooglePayUtil.buyProduct(activity, skuIAPId, RC_REQUEST, orderId, cpOrderId);
    }


    /**
     * Retries verification of purchases that were saved after a failed verify, for the current
     * user only.
     */
    public synchronized static void sendFailOrder() {
        GooglePayUtil.sendFailOrder();
    }


    /**
     * Returns the helper's answer, or false when no helper was created; the host activity calls
     * this from its activity result.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return GooglePayUtil.handleActivityResult(requestCode, resultCode, data);
    }
}
