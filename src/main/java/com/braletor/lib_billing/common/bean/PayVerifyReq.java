/*
 * Holds the fields of a payment-verification request. Gson writes each public field under the
 * snake_case key in its @SerializedName, so those keys, not the Java names, form the JSON
 * contract. Values come from the eleven-argument constructor or the setters. The signature
 * accessors override a pair declared up the BaseReq chain.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

public class PayVerifyReq extends BaseReq {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("real_currency_type")
    public String realCurrencyType;
    @SerializedName("real_currency_amount")
    public int realCurrencyAmount;
    @SerializedName("payment_type")
    public String paymentType;
    @SerializedName("pay_time")
    public int payTime;
    @SerializedName("platform_order_id")
    public String platformOrderId;
    /**
     * The no-argument constructor keeps "SUCCESS". The full constructor overwrites it with
     * whatever is passed, including null.
     */
    @SerializedName("trans_status")
    public String transStatus = "SUCCESS";
    @SerializedName("reserved")
    public String reserved;
    /**
     * DesUtils.sign skips a key named signature, so storing the result here after signing does not
     * change the string that was signed.
     */
    @SerializedName("signature")
    public String signature;
    /**
     * Defaults to 1 under the no-argument constructor, so the JSON carries is_test 1 unless
     * setIsTest or the full constructor supplies another value.
     */
    @SerializedName("is_test")
    public int isTest = 1;


    public PayVerifyReq() {
    }

    /**
     * Assigns all eleven fields as given, with no checks, so the transStatus and isTest defaults
     * are replaced as well.
     */
    public PayVerifyReq(String orderId, String goodsName, String realCurrencyType, int realCurrencyAmount, String paymentType, int payTime, String platformOrderId, String transStatus, String reserved, String signature, int isTest) {
        this.orderId = orderId;
        this.goodsName = goodsName;
        this.realCurrencyType = realCurrencyType;
        this.realCurrencyAmount = realCurrencyAmount;
        this.paymentType = paymentType;
        this.payTime = payTime;
        this.platformOrderId = platformOrderId;
        this.transStatus = transStatus;
        this.reserved = reserved;
        this.signature = signature;
        this.isTest = isTest;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRealCurrencyType() {
        return realCurrencyType;
    }

    public void setRealCurrencyType(String realCurrencyType) {
        this.realCurrencyType = realCurrencyType;
    }

    public int getRealCurrencyAmount() {
        return realCurrencyAmount;
    }

    public void setRealCurrencyAmount(int realCurrencyAmount) {
        this.realCurrencyAmount = realCurrencyAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    /**
     * Overrides a supertype accessor, so a call through a BaseReq reference reads and writes this
     * class's signature field.
     */
    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }
}
