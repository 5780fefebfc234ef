/*
 * URL constants, each built as the base address plus a path plus a suffix from
 * PhoneInfo.spliceUrl().
 */
package com.fennotec.sdk.api;

import com.braletor.lib_billing.common.util.PhoneInfo;

/**
 * 记录网络访问的相关地址
 */
public interface Api {

    public static final String BASE_URL = "https://api.pay-sdk.example";
    /**
     * Evaluated once when the interface is initialised, so later PhoneInfo changes do not update
     * the URLs.
     */
    public static final String SPLICE_URL = PhoneInfo.spliceUrl();


    /**
     * 谷歌下单接口
     */
    public static final String URL_GOOGLE_PAY = BASE_URL + "/v2/order/create_order" + SPLICE_URL;
    /**
     * 谷歌验证接口
     */
    public static final String GOOGLE_PAY_VERIFY = BASE_URL + "/v2/order/google_pay_verify" + SPLICE_URL;


}
