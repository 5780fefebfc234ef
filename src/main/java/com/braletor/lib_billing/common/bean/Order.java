/*
 * Describes a purchase order as a request body. Gson serializes the order keys here alongside
 * every device and role field inherited from BaseReq. An order can be built empty and filled
 * through chainable setters, or filled at once by the long constructor. That constructor runs
 * after BaseReq's initializers and so overwrites their PhoneInfo-derived role values. toString
 * prints the order and role fields for logs but leaves out the server id and the device data.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

public class Order extends BaseReq {

    /**
     * order_id has no source in either constructor; it stays null, and absent from the JSON, until
     * setOrderId or a direct write.
     */
    @SerializedName("order_id")
    public String orderId;

    @SerializedName("extra_params")
    public String mExtraParams;

    @SerializedName("cp_order_id")
    public String mCpOrderId;

    @SerializedName("real_currency_amount")
    public int realCurrencyAmount;//真实价格

    @SerializedName("real_currency_type")
    public String realCurrencyType;//货币类型

    @SerializedName("cp_open_id")
    public String cpOpenId;

    @SerializedName("iap_id")
    public String mIapId;//SKU id

    @SerializedName("payment_type")
    public String paymentType;

    @SerializedName("goods_name")
    public String goodsName;

    public Order() {
    }

    /**
     * The parameter named orderId is stored in mCpOrderId under cp_order_id, not in the orderId
     * field. For example, new Order("sku1", "A100", ...) gives getCpOrderId() "A100" and
     * getOrderId() null.
     */
    public Order(String iapId, String orderId, String extraParams,
                 int realCurrencyAmount, String realCurrencyType, int serverId, String roleId, String cpOpenId,
                 String roleName, int level, int vipLevel, String paymentType, String goodsName) {
        this.mExtraParams = extraParams;
        this.mCpOrderId = orderId;
        this.realCurrencyAmount = realCurrencyAmount;
        this.realCurrencyType = realCurrencyType;
        // setServerId boxes the int, so server_id is present for orders built this way, replacing
        // the PhoneInfo value.
        this.setServerId(serverId);
        this.roleId = roleId;
        this.cpOpenId = cpOpenId;
        this.roleName = roleName;
        this.roleLevel = level;
        this.vipLevel = vipLevel;
        this.mIapId = iapId;
        this.paymentType = paymentType;
        this.goodsName = goodsName;
    }

    public String getExtraParams() {
        return mExtraParams;
    }

    /**
     * Each setter returns this so calls chain, as in new Order().setIapId(a).setOrderId(b). Values
     * are stored unchecked, and null drops the key from the JSON.
     */
    public Order setExtraParams(String extraParams) {
        this.mExtraParams = extraParams;
        return this;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public Order setCpOrderId(String cpOrderId) {
        this.mCpOrderId = cpOrderId;
        return this;
    }

    public int getRealCurrencyAmount() {
        return realCurrencyAmount;
    }

    public Order setRealCurrencyAmount(int realCurrencyAmount) {
        this.realCurrencyAmount = realCurrencyAmount;
        return this;
    }

    public String getRealCurrencyType() {
        return realCurrencyType;
    }

    public Order setRealCurrencyType(String realCurrencyType) {
        this.realCurrencyType = realCurrencyType;
        return this;
    }


    public String getCpOpenId() {
        return cpOpenId;
    }

    public Order setCpOpenId(String openId) {
        this.cpOpenId = openId;
        return this;
    }

    public String getIapId() {
        return mIapId;
    }

    public Order setIapId(String mIapId) {
        this.mIapId = mIapId;
        return this;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Order setPaymentType(String paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public Order setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Order setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    /**
     * The labels mRoleId, mRoleLevel and mVipLevel print the inherited roleId, roleLevel and
     * vipLevel fields; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "Order{" +
                "orderId='" + orderId + '\'' +
                ", mExtraParams='" + mExtraParams + '\'' +
                ", mCpOrderId='" + mCpOrderId + '\'' +
                ", realCurrencyAmount=" + realCurrencyAmount +
                ", realCurrencyType='" + realCurrencyType + '\'' +
                ", mRoleId='" + roleId + '\'' +
                ", cpOpenId='" + cpOpenId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", mRoleLevel=" + roleLevel +
                ", mVipLevel=" + vipLevel +
                ", mIapId='" + mIapId + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", goodsName='" + goodsName + '\'' +
                '}';
    }
}
