package com.fennotec.sdk.googlepay.payutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Random;
import java.util.UUID;

/**
 * Billing stand-in (replaces the in-app-billing helper and the Play billing service behind it).
 * Setup always succeeds. launchPurchaseFlow starts an activity for result with the given request
 * code; the purchase ends when the host passes that request code to handleActivityResult. It
 * ends unpaid (a failure "unpaid") unless test code has called {@link #setPaid(boolean)}; a paid
 * purchase gets real purchase data, signed with a key pair made in this process, and stays in
 * the inventory until it is consumed.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /**
     * Whether purchases are paid. Only test code sets it; it starts unpaid.
     */
    private static boolean sPaid = false;
    private static KeyPair sKeyPair;

    private final Context mContext;
    private final Inventory mInventory = new Inventory();
    private boolean mDebugLog;

    private int mRequestCode;
    private String mPurchasingSku;
    private String mPurchasingPayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    /**
     * For test code only: whether the next purchases are paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), mInventory);
    }

    /**
     * Starts the purchase screen; extraData becomes the purchase's developer payload.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchasingPayload = extraData;
        mPurchaseListener = listener;
        Intent buyIntent = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("ITEM_ID", sku)
                .putExtra("DEVELOPER_PAYLOAD", extraData);
        try {
            act.startActivityForResult(buyIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(RESULT_ERROR, "Failed to send intent."), null);
        }
    }

    /**
     * True when the result belongs to the purchase started here; the purchase listener then gets
     * the outcome.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELED, "User canceled."), null);
            return true;
        }
        if (!sPaid) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_ERROR, "unpaid"), null);
            return true;
        }
        try {
            JSONObject o = new JSONObject();
            Random random = new Random();
            o.put("orderId", String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000),
                    random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)));
            o.put("packageName", mContext.getPackageName());
            o.put("productId", mPurchasingSku);
            o.put("purchaseTime", System.currentTimeMillis());
            o.put("purchaseState", 0);
            o.put("developerPayload", mPurchasingPayload);
            o.put("purchaseToken", UUID.randomUUID().toString());
            String json = o.toString();
            Purchase purchase = new Purchase("inapp", json, sign(json));
            mInventory.addPurchase(purchase);
            if (mDebugLog) {
                Log.d(TAG, "Purchase successful: " + json);
            }
            listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), purchase);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_ERROR, "Failed to build purchase: " + e.getMessage()), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        Purchase owned = mInventory.getPurchase(purchase.getSku());
        if (owned == null || !owned.getToken().equals(purchase.getToken())) {
            listener.onConsumeFinished(purchase, new IabResult(RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku()));
            return;
        }
        mInventory.erasePurchase(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    /**
     * Base64 SHA1withRSA signature of the purchase data, with a key pair made once per process.
     */
    private static synchronized String sign(String data) throws Exception {
        if (sKeyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            sKeyPair = generator.generateKeyPair();
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(sKeyPair.getPrivate());
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
