package com.evlato.sdk.oauth;

/**
 * Receives the login, logout and error results that Initialization passes on.
 */
public interface LoginListener {
    void onLoginSuccess(String mode, String accountName, int accountType, String openId, String accessToken, String userId);

    void onLogoutSuccess();

    void onError(int code, String message);
}
