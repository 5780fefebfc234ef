/*
 * Backend endpoint URLs, each made by appending DeviceInfo.getCommonParams() to a fixed path.
 * Interface fields are static final and are computed once, when the interface is first
 * initialized. Whatever getCommonParams returns at that moment is therefore fixed in every URL for
 * the life of the process, so device info should be ready before any of these fields is first
 * read.
 */
package com.evlato.sdk.api;

import com.evlato.sdk.utils.DeviceInfo;

/**
 * 描述:URL
 */

public interface ApiUrls {
    /**
     * Evaluated once, before the URL constants that concatenate it; later changes to device info
     * never reach these strings.
     */
    String commonParams = DeviceInfo.getCommonParams();
    String appInitUrl = "https://backend.example/v2/app-init" + commonParams;
    String deviceActivateUrl = "https://backend.example/v2/device_activate" + commonParams;
    String getApiTokenUrl = "https://backend.example/v2/get_api_token" + commonParams;

    String registerAccountUrl = "https://backend.example/v2/register_account" + commonParams;
    String loginAccountUrl = "https://backend.example/v2/login_account" + commonParams;
    String registerAnonymousUrl = "https://backend.example/v2/register_anonymous" + commonParams;
    String loginAnonymousUrl = "https://backend.example/v2/login_anonymous" + commonParams;

    String getOpenIdUrl = "https://backend.example/v2/get_open_id" + commonParams;
    String refreshTokenUrl = "https://backend.example/v2/refresh_token" + commonParams;
    String logoutUrl = "https://backend.example/v2/logout" + commonParams;
    String otherLoginUrl = "https://backend.example/v2/other_login" + commonParams;

    String accountExistUrl = "https://backend.example/v2/account_exist" + commonParams;
    String mobilePwExistUrl = "https://backend.example/v2/mobile/pw_exist" + commonParams;
    String mobileUsedUrl = "https://backend.example/v2/mobile/used" + commonParams;
    String mobilePwResetUrl = "https://backend.example/v2/mobile/pw_reset" + commonParams;

    String getCodeUrl = "https://backend.example/v2/getcode" + commonParams;
    /**
     * Has the same path and parameters as registerAccountUrl, so both strings are equal.
     */
    String registerAccountAltUrl = "https://backend.example/v2/register_account" + commonParams;
    String loginSmsUrl = "https://backend.example/v2/login_sms" + commonParams;
    String smsPasswordResetUrl = "https://backend.example/v2/sms_password_reset" + commonParams;

    String bindMobileUrl = "https://backend.example/v2/bind_mobile" + commonParams;
    String mobileLoginUrl = "https://backend.example/v2/mobile/login" + commonParams;
    String mobileAccountSmsUrl = "https://backend.example/v2/mobile/account_sms" + commonParams;
    String mobileAccountUrl = "https://backend.example/v2/mobile/account" + commonParams;

    String anonymousBindMobileUrl = "https://backend.example/v2/anonymous_bind_mobile" + commonParams;
    String passwordResetUrl = "https://backend.example/v2/password_reset" + commonParams;
    String userInfoUrl = "https://backend.example/v2/user_info" + commonParams;
    String checkCodeUrl = "https://backend.example/v2/mobile/check_code" + commonParams;
    String mobilePwResetOrLoginUrl = "https://backend.example/v2/mobile/pw_reset_or_login" + commonParams;
}
