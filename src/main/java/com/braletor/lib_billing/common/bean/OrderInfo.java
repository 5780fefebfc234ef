/*
 * Plain holder for six order keys whose names match those in Order, but without BaseReq's device
 * fields; all start null or 0 and nothing validates them.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {
    @SerializedName("cp_order_id")
    public String cp_order_id;

    @SerializedName("iap_id")
    public String iap_id;//SKU id

    @SerializedName("extra_params")
    public String extra_params;

    @SerializedName("real_currency_amount")
    public int real_currency_amount;

    @SerializedName("real_currency_type")
    public String real_currency_type;

    @SerializedName("goods_name")
    public String goods_name;
}
