/*
 * Parses the purchase JSON once in the constructor and keeps the raw text and signature beside the
 * parsed fields. A missing key gives an empty string or 0, and malformed JSON throws
 * JSONException. The order, CP order, user and account fields stay null or 0 until their setters
 * fill them.
 */
package com.fennotec.sdk.googlepay.payutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing stand-in (replaces the in-app-billing helper set): one in-app purchase, read from the
 * purchase data JSON, plus the project's own fields (server and CP order ids, user) that
 * GooglePayUtil sets. All state is in plain fields, because the purchase is stored as JSON with
 * Gson.
 */
public class Purchase {
    private String mItemType;
    private String mOrderId;
    private String mPackageName;
    private String mSku;
    private long mPurchaseTime;
    private int mPurchaseState;
    private String mDeveloperPayload;
    private String mToken;
    private String mOriginalJson;
    private String mSignature;

    private String extraOrderId;
    private String cpOrderId;
    private String openId;
    private String idToken;
    private int accountType;
    private int serverId;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
        mSignature = signature;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getExtraOrderId() {
        return extraOrderId;
    }

    public void setExtraOrderId(String extraOrderId) {
        this.extraOrderId = extraOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
