/*
 * Runs the store purchase and its server verification over shared static state. createHelper sets
 * up the billing helper asynchronously and records success in a flag that gates buyProduct and
 * queryInventory. buyProduct stores the order and user fields in statics, then queries inventory.
 * The inventory listener either consumes a leftover purchase of the SKU or launches the purchase
 * flow, and the purchase listener stamps the stored fields onto the result, consumes it and posts
 * it for verification. Purchases whose verification fails are kept as JSON in SharedPreferences
 * until sendFailOrder retries them and removeFailOrder drops the verified ones.
 */
package com.fennotec.sdk.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennotec.sdk.GooglePaySDK;
import com.fennotec.sdk.api.Api;
import com.fennotec.sdk.api.ApiImpl;
import com.braletor.lib_billing.common.network.Callback;
import com.braletor.lib_billing.common.network.Request;
import com.fennotec.sdk.bean.PayVerifyReq;
import com.fennotec.sdk.bean.Purchases;
import com.fennotec.sdk.googlepay.payutils.IabHelper;
import com.fennotec.sdk.googlepay.payutils.IabResult;
import com.fennotec.sdk.googlepay.payutils.Inventory;
import com.fennotec.sdk.googlepay.payutils.Purchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.util.PhoneInfo;
import com.braletor.lib_billing.common.util.DesUtils;
import com.braletor.lib_billing.common.util.SharedPreferencesUtils;
import com.fennotec.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayUtil {

    public static Context mHostContext;
    public static IabHelper mHelper;
    /**
     * SKU, orderId, mActivity, mCpOrderId and the user fields below describe the one purchase in
     * progress. Each buyProduct call overwrites them, so the listeners read the values from the
     * latest call.
     */
    private static String SKU;
    private static int mRC_REQUEST = 10001;
    private static Gson mGson;
    static ApiImpl mApi;
    private static String orderId;
    /**
     * SharedPreferences key whose value is a JSON Purchases object listing the purchases awaiting
     * a verification retry, or empty when there are none.
     */
    private static String PAY_VERIFY_FAILURE = "payverifyfailure";
    private static Activity mActivity;

    private static String mCpOrderId;
    private static String mOpenId;
    private static String mToken;
    private static String mAccountName;
    private static int mAccountType;
    private static int mServerId;
    private static final String TAG = "LogUtils";
    /**
     * False until setup reports success; it is also reset to false at the start of every setup
     * callback.
     */
    private static boolean mIsInitGooglePaySuccess;
    /**
     * Optional. When null, verification results are acted on only through the failed-order store.
     */
    private static GooglePayVerifyListener mGooglePayVerifyListener;

    public static void createHelper(Context context, String publicKey) {

        Log.d(TAG, "GooglePayUtil--createHelper");
        mGson = new GsonBuilder().disableHtmlEscaping().create();
        mApi = ApiImpl.getInstance(context);
        mHostContext = context;
        mHelper = new IabHelper(context, publicKey);
        mHelper.enableDebugLogging(false);

        try {
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "GooglePayUtil--startSetup--onIabSetupFinished : " + result.isSuccess());
                    // Cleared first, so a failed or disposed setup leaves buying blocked and
                    // buyProduct shows its toast instead.
                    mIsInitGooglePaySuccess = false;
                    if (!result.isSuccess()) {
                        Log.i(TAG, " GooglePay initialize fail : " + result.getMessage());
                        return;
                    }
                    // have we been disposed of in the meantime ? if so quit
                    if (mHelper == null) {
                        Log.i(TAG, " GooglePay initialize fail ");
                        return;
                    }
                    mIsInitGooglePaySuccess = true;
                }
            });
        } catch (Throwable e) {
            // A synchronous throw from startSetup leaves the flag false, so purchases are refused
            // rather than crashing the caller.
            Log.i(TAG, " GooglePay initialize fail : " + e.getMessage());
        }
    }

    /**
     * 查询listener
     */
    private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            // have we been disposed of in the meantime ? if so, quit
            if (mHelper == null) return;

            if (result.isFailure()) {
                LogUtils.i("GooglePayUtil query Inventory fail : " + result.getMessage());
                return;
            }

            // an unconsumed purchase of this SKU is consumed first, otherwise the purchase flow starts
            Purchase infiniteGasPurchase = inventory.getPurchase(SKU);
            if (infiniteGasPurchase != null) {
                consumeProduct(inventory.getPurchase(SKU));

            } else {

                try {
                    // Uses mActivity, SKU, mRC_REQUEST and the server orderId stored by the latest
                    // buyProduct call.
                    mHelper.launchPurchaseFlow(mActivity, SKU, mRC_REQUEST, mPurchaseFinishedListener, orderId);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    LogUtils.i("GooglePayUtil launchPurchaseFlow fail : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Also callable without buyProduct. In that case the listener works with whatever SKU and
     * activity an earlier call left, or null.
     */
    public static void queryInventory() {
        if (mHelper == null) return;
        if (!mIsInitGooglePaySuccess) {
            Log.i(TAG, "GooglePay initialize fail , check account ");
            Toast.makeText(mHostContext, " the location of your google account maybe not supported ", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (mGotInventoryListener == null) return;
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            LogUtils.i("GooglePayUtil check query Inventory fail : " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 购买listener
     */
    private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                LogUtils.i("GooglePayUtil Purchase fail : " + result.getMessage());
                return;
            }
            // at this point, we can verify the signature
            purchase.setExtraOrderId(orderId);
            purchase.setCpOrderId(mCpOrderId);
            purchase.setOpenId(mOpenId);
            purchase.setIdToken(mToken);
            purchase.setAccountType(mAccountType);

            purchase.setServerId(mServerId);
            // Consumption and verification start side by side; verification does not wait for the
            // consume to finish.
            consumeProduct(purchase);
            checkGooglePayVerify(purchase, false);
        }
    };

    public static void buyProduct(final Activity activity, String sku, int requestCode, String creatOrderId, String cpOrderId) {

        // Checked before any state is stored, so a refused call leaves the previous purchase's
        // fields unchanged.
        if (!mIsInitGooglePaySuccess) {
            LogUtils.i("GooglePay initialize fail , check account ");
            Toast.makeText(mHostContext, " the location of your google account maybe not supported ", Toast.LENGTH_SHORT).show();
            return;
        }
        mActivity = activity;
        orderId = creatOrderId;
        SKU = sku;
        // Overwrites the default of 10001 with the caller's code.
        mRC_REQUEST = requestCode;

        mCpOrderId = cpOrderId;
        // GooglePaySDK.mUser must be set. Its open id, copied onto the purchase, later decides
        // which saved orders sendFailOrder retries.
        mOpenId = GooglePaySDK.mUser.getOpenId();
        mToken = GooglePaySDK.mUser.getAccessToken();
        mAccountName = GooglePaySDK.mUser.getAccountName();
        mAccountType = GooglePaySDK.mUser.getAccounType();

        mServerId = GooglePaySDK.mUser.getServerId();

        queryInventory();
    }

    private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            // A failed consume is only logged; verification of the purchase goes on regardless.
            if (!result.isSuccess()) {
                LogUtils.i("GooglePayUtil consume fail : " + result.getMessage());
            }
        }
    };

    public static void consumeProduct(Purchase purchase) {

        if (mHelper == null) return;
        try {
            // On an IabAsyncInProgressException the consume is skipped and only logged.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            LogUtils.i("GooglePayUtil consume fail ");
            e.printStackTrace();
        }
    }

    private static void checkGooglePayVerify(final Purchase purchase, final boolean isFailOrder) {
        if (mHelper == null) return;

        PayVerifyReq payVerifyReq = new PayVerifyReq();
        final String signature = purchase.getSignature();
        final String receipt = purchase.getOriginalJson();

        // The purchase's signature and original JSON go to the server, together with the server
        // order id held in extraOrderId.
        payVerifyReq.setInappDataSignature(signature);
        payVerifyReq.setInappPurchaseData(receipt);

        payVerifyReq.setOrderId(purchase.getExtraOrderId());
        // Fixed event id; the signature is built as in GooglePayManager.sendOrderReq, as HMAC-SHA1
        // with the app key over the app id plus epoch seconds.
        payVerifyReq.setEventId(115);
        long time = System.currentTimeMillis() / 1000;
        payVerifyReq.setEventTime(time);

        String singerier = PhoneInfo.getAppId() + String.valueOf(time);
        payVerifyReq.setSignature(DesUtils.hmacSHA1(PhoneInfo.getAppKey(), singerier).trim());

        final String reqJson = mGson.toJson(payVerifyReq);

        Request request = new Request.Builder(Api.GOOGLE_PAY_VERIFY)
                .method(StringUtils.POST)
                .addHeader("Authorization", "Bearer " + GooglePaySDK.mUser.getAccessToken())
                .addBody(reqJson)
                .build();

        mApi.googlePayVerify(request, new Callback() {
            @Override
            public void onSuccess(String Data) {
                // The listener gets the raw response body and the cpOrderId carried on the
                // purchase.
                if (mGooglePayVerifyListener != null) {
                    mGooglePayVerifyListener.onSuccess(Data, purchase.getCpOrderId());
                }
                // A retried order is removed from the store once verified; a fresh one was never
                // stored.
                if (isFailOrder) {
                    removeFailOrder(purchase);
                }
            }

            @Override
            public void onFail(String msg, int code) {

                if (mGooglePayVerifyListener != null) {
                    mGooglePayVerifyListener.onFail(msg);
                }
                // Only first-time failures are saved, so a retry that fails again does not add a
                // second entry.
                if (!isFailOrder) {
                    saveFailOrder(purchase);
                }
            }
        });
    }

    public synchronized static void saveFailOrder(Purchase purchase) {

        if (mHelper == null) return;
        String purchasesJson = SharedPreferencesUtils.getSpString(mHostContext, PAY_VERIFY_FAILURE);
        List<Purchase> purchases = new ArrayList<Purchase>();
        Purchases purchasesList = new Purchases();
        String purchasesToJson = "";

        // An empty store starts a one-entry list; otherwise the stored list is parsed and the
        // purchase appended, so [A] plus B becomes [A, B]. No duplicate check is made.
        if (TextUtils.isEmpty(purchasesJson)) {
            purchases.add(purchase);
            purchasesList.setPurchases(purchases);
        } else {
            purchasesList = mGson.fromJson(purchasesJson, Purchases.class);
            purchases = purchasesList.getPurchases();
            purchases.add(purchase);
            purchasesList.setPurchases(purchases);
        }

        purchasesToJson = mGson.toJson(purchasesList);
        SharedPreferencesUtils.putSpString(mHostContext, PAY_VERIFY_FAILURE, purchasesToJson);

    }

    public synchronized static void sendFailOrder() {
        if (mHelper == null) return;
        String purchasesJson = SharedPreferencesUtils.getSpString(mHostContext, PAY_VERIFY_FAILURE);
        List<Purchase> purchases = new ArrayList<Purchase>();
        Purchases purchasesList = new Purchases();
        if (TextUtils.isEmpty(purchasesJson)) {
            return;
        }
        purchasesList = mGson.fromJson(purchasesJson, Purchases.class);
        purchases = purchasesList.getPurchases();
        if (null == purchases || purchases.size() <= 0) {
            return;
        }
        // Each matching purchase starts its own asynchronous verify. Successes remove themselves
        // through removeFailOrder, which rereads the store each time.
        for (Purchase purchase : purchases) {

            // A null open id on any entry, or on the user, ends the loop and skips all later
            // entries.
            if (purchase.getOpenId() == null || GooglePaySDK.mUser.getOpenId() == null) {
                return;
            }
            // Only purchases made by the current user are retried; the others stay stored.
            if (purchase.getOpenId().equals(GooglePaySDK.mUser.getOpenId())) {
                checkGooglePayVerify(purchase, true);
            }
        }
    }


    public synchronized static void removeFailOrder(Purchase purchase) {

        if (mHelper == null) return;
        //        保留未验证成功的订单
        String purchasesJson = SharedPreferencesUtils.getSpString(mHostContext, PAY_VERIFY_FAILURE);
        List<Purchase> purchases = new ArrayList<Purchase>();
        Purchases purchasesList = new Purchases();
        String purchasesToJson = "";

        if (!TextUtils.isEmpty(purchasesJson)) {
            purchasesList = mGson.fromJson(purchasesJson, Purchases.class);
            purchases = purchasesList.getPurchases();
            if (null != purchases && purchases.size() > 0) {
                int index = -1;
                for (int i = 0; i < purchases.size(); i++) {
                    // Matches on the store order id and removes only the first match; for example,
                    // removing B from [A, B] finds index 1 and leaves [A].
                    if (purchases.get(i).getOrderId().equals(purchase.getOrderId())) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    purchases.remove(index);
                }
            }
        }

        // An empty result, including the case where nothing was stored, is written as an empty
        // string, so saveFailOrder and sendFailOrder treat the store as empty.
        if (purchases.size() == 0) {
            SharedPreferencesUtils.putSpString(mHostContext, PAY_VERIFY_FAILURE, "");
        } else {
            purchasesList.setPurchases(purchases);
            purchasesToJson = mGson.toJson(purchasesList);
            SharedPreferencesUtils.putSpString(mHostContext, PAY_VERIFY_FAILURE, purchasesToJson);
        }
    }


    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "GooglePayUtil--handleActivityResult");
        // Before createHelper this returns false, so the host can handle the result itself.
        if (mHelper == null) return false;
        return mHelper.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * Replaces any previous listener; null turns reporting off.
     */
    public static void setGooglePayVerifyListener(final GooglePayVerifyListener googlePayVerifyListener) {
        mGooglePayVerifyListener = googlePayVerifyListener;
    }
}
