/*
 * Order request for a purchase; it extends BaseReq, so each Order carries the full device and app
 * snapshot plus the order fields below. The constructor first runs BaseReq's constructor
 * implicitly, then copies its arguments through setters, replacing the role id, role level and VIP
 * level that BaseReq read from PhoneInfo.
 */
package com.fennotec.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单信息
 */

public class Order extends BaseReq {
    public void setRealCurrencyType(String realCurrencyType) {
        this.realCurrencyType = realCurrencyType;
    }

    public String getRealCurrencyType() {
        return realCurrencyType;
    }

    public void setCpOpenId(String cpOpenId) {
        this.cpOpenId = cpOpenId;
    }

    public String getCpOpenId() {
        return cpOpenId;
    }
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setExtraParams(String mExtraParams) {
        this.mExtraParams = mExtraParams;
    }

    public String getExtraParams() {
        return mExtraParams;
    }

    public void setCpOrderId(String mCpOrderId) {
        this.mCpOrderId = mCpOrderId;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public void setIapId(String mIapid) {
        this.mIapid = mIapid;
    }

    public String getIapId() {
        return mIapid;
    }

    /**
     * Primitive int, so real_currency_amount is always sent, as 0 if never set.
     */
    public void setRealCurrencyAmount(int realCurrencyAmount) {
        this.realCurrencyAmount = realCurrencyAmount;
    }

    public int getRealCurrencyAmout() {
        return realCurrencyAmount;
    }

    /**
     * The setters run after the superclass constructor. For example, if PhoneInfo reports role
     * level 10 and roleLevel is 12, role_level is sent as 12.
     */
    public Order(String iapId, String cpOrderId, String extraParams, int currencyAmount, String
            currencyType, int vipType, String roleId, String cpOpenId,
                 String accountName, int roleLevel,int vipLevel, String paymentType) {
        setIapId(iapId);
        setCpOrderId(cpOrderId);
        setExtraParams(extraParams);
        setRealCurrencyAmount(currencyAmount);
        setRealCurrencyType(currencyType);
        setRoleId(roleId);
        setCpOpenId(cpOpenId);
        setRoleLevel(roleLevel);
        setVipLevel(vipLevel);
        setPaymentType(paymentType);
    }

    /**
     * 道具ID
     */
    @SerializedName("iap_id")
    private String mIapid;

    /**
     * CP方订单号
     */
    @SerializedName("cp_order_id")
    private String mCpOrderId;

    /**
     * 额外参数
     */
    @SerializedName("extra_params")
    private String mExtraParams;

    /**
     * 支付数量
     */
    @SerializedName("real_currency_amount")
    private int realCurrencyAmount;

    /**
     * Stored exactly as the caller passes it, with no null fallback, so a null value drops the
     * key.
     */
    @SerializedName("real_currency_type")
    private String realCurrencyType;


    @SerializedName("cp_open_id")
    private String cpOpenId;

    /**
     * Set only through the constructor argument or setPaymentType, and sent as given.
     */
    @SerializedName("payment_type")
    private String paymentType;

}
