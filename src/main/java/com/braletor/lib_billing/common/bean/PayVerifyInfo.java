/*
 * Pairs an org.json JSONObject, sent under order_info, with BaseReq's device and role fields; its
 * only constructor takes that object and stores null as is.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PayVerifyInfo extends BaseReq {
    @SerializedName("order_info")
    public JSONObject orderInfo;

    public PayVerifyInfo(JSONObject orderInfo) {
        this.orderInfo = orderInfo;
    }

    public JSONObject getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(JSONObject orderInfo) {
        this.orderInfo = orderInfo;
    }


}
