package com.quanorix;

/**
 * Stand-in for the local user-center SDK's login callback.
 */
public interface LoginListener {
    void onLoginSuccess(String userId, String token, int loginType, String nickName, String extraInfo);

    void onLogoutSuccess();

    void onError(int code, String msg);
}
