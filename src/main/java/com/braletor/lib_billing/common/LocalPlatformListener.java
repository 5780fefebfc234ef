package com.braletor.lib_billing.common;

import com.braletor.lib_billing.common.bean.UserInfo;

/**
 * Login, logout and exit results of a store's own platform SDK, raised by the store's purchase
 * manager.
 */
public interface LocalPlatformListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginError(String s);

    void onLoginCancel();

    void onLogoutSuccess();

    void onLogoutError(String s);

    void onExitGameSuccess();

    void onExitGameCanceled();
}
