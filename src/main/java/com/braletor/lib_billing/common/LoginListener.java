package com.braletor.lib_billing.common;

/**
 * When raised from CommonPurchase.platformListener, loginFail and logoutFail always carry code -1.
 */
public interface LoginListener {
    /**
     * 登录成功
     * @param uid 用户ID
     * @param token token
     * @param productId productid
     * @param timestamp 时间戳
     * @param sign 签名
     */
    void loginSuccess(String uid, String token, int productId, String timestamp, String sign);

    /**
     * 登录失败
     * @param msg
     * @param code
     */
    void loginFail(String msg, int code);

    /**
     * 退出成功
     */
    void logoutSuccess();

    /**
     * 退出失败
     * @param msg
     * @param code
     */
    void logoutFail(String msg, int code);
}
