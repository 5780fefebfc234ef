/*
 * Bridges the shared billing flow to the Google Pay SDK. initSdk runs the base setup and registers
 * one static verify listener. initGooglePay hands the session values to the SDK, and buy starts a
 * purchase on the stored activity. Activity results are routed back so the SDK can finish the
 * flow. Verify results arrive on that listener and go on to the base class's pay listener, so
 * initSdk must run before a purchase can report back.
 */
package com.braletor.bill;

import android.app.Activity;
import android.content.Intent;

import com.fennotec.sdk.GooglePaySDK;
import com.fennotec.sdk.googlepay.GooglePayUtil;
import com.fennotec.sdk.googlepay.GooglePayVerifyListener;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.CommonPurchase;

public class GooglePurchaseManager extends CommonPurchase {


    @Override
    public void initSdk(Activity activity) {
        super.initSdk(activity);
        LogUtils.d("GooglePurchaseManager--initSdk");
        // This runs after super.initSdk, and the callbacks read mPayListener only when they fire,
        // not at registration.
        initPayListener();
    }

    @Override
    public void initGooglePay(int serverId, String accessToken, int accountType, String accountName, String openId) {
        super.initGooglePay(serverId, accessToken, accountType, accountName, openId);
        LogUtils.d("GooglePurchaseManager--initGooglePay");
        // The arguments go to GooglePaySDK in a different order than they arrive: activity,
        // server id, account name, account type, open id, then access token.
        GooglePaySDK.getInstance().init(mActivity, serverId, accountName, accountType, openId, accessToken);
    }

    private void initPayListener() {
        GooglePayUtil.setGooglePayVerifyListener(new GooglePayVerifyListener() {
            @Override
            public void onSuccess(String msg, String orderId) {
                LogUtils.d("GooglePurchaseManager--initPayListener--onSuccess--拿到Google OrderId：" + orderId);
                // Packs both values into one query-style string: msg "ok" with orderId "A1"
                // becomes "response=ok&orderId=A1". Neither value is encoded.
                mPayListener.paySuccess("response=" + msg + "&orderId=" + orderId);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.d("GooglePurchaseManager--initPayListener--onFail--Google支付失败：" + msg);
                mPayListener.payFail(msg);
            }
        });
    }

    @Override
    public void buy(String productId, String productName, String productDesc, int productTotalPrice,
                    String productCurrencyUnit, int quantity, String orderId, String serverId,
                    String serverName, int livesType, int useEffectTime, String extra) {
        LogUtils.d("GooglePurchaseManager--buy");
        GooglePaySDK.getInstance().launchPurchase(mActivity, productId, productName, productDesc,
                productTotalPrice, productCurrencyUnit, quantity, orderId, serverId, serverName, livesType, useEffectTime);
    }

    @Override
    public boolean handleGooglePayResult(int requestCode, int resultCode, Intent data) {
        super.handleGooglePayResult(requestCode, resultCode, data);
        LogUtils.d("GooglePurchaseManager--handleGooglePayResult");
        // The returned flag comes from GooglePaySDK; the base call is made only for its side
        // effects.
        return GooglePaySDK.getInstance().handleGooglePayResult(requestCode, resultCode, data);
    }
}
