package com.braletor.lib_billing.common;

/**
 * When raised from CommonPurchase.platformListener, loginFail and logoutFail always carry code -1.
 */
public interface LoginListener {
    /**
     * 登录成功
     * @param mode 登录方式
     * @param accountName 账号名
     * @param accountType 账号类型
     * @param openId open id
     * @param accessToken access token
     */
    void loginSuccess(String mode, String accountName, int accountType, String openId, String accessToken);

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
