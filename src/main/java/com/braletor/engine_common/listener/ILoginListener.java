package com.braletor.engine_common.listener;

/**
 * Login results of the user center, as the host passes them on to Unity.
 */
public interface ILoginListener {
    void onLoginSuccess(String mode, String accountName, int accountType, String openId, String accessToken, String userId);

    void onLogoutSuccess();

    void onError(int code, String errorMsg);
}
