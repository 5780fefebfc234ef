/*
 * Request body for verifying a Google purchase with the server. Gson writes the three fields under
 * their annotated snake_case names, next to whatever BaseReq declares.
 */
package com.fennotec.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Verification request for a Google purchase. The signature field is BaseReq's.
 */
public class PayVerifyReq extends BaseReq {
    @SerializedName("order_id")
    private String orderId;
    /**
     * There are setters only: the values are set once and read back by Gson, not by code.
     */
    @SerializedName("inapp_purchase_data")
    private String inappPurchaseData;
    @SerializedName("inapp_data_signature")
    private String inappDataSignature;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setInappPurchaseData(String inappPurchaseData) {
        this.inappPurchaseData = inappPurchaseData;
    }

    public void setInappDataSignature(String inappDataSignature) {
        this.inappDataSignature = inappDataSignature;
    }
}
