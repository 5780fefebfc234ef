package com.braletor.lib_billing.common.bean;

/**
 * A store platform's account: account type, open id and token, plus the platform's login info as
 * JSON text (extraStr) and the platform account id the server returns.
 */
public class UserInfo {
    private int accountType;
    private String openId;
    private String token;
    private String extraStr;
    public PlatformInfo platform_info;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtraStr() {
        return extraStr;
    }

    public static class PlatformInfo {
        public Data data;
    }

    public static class Data {
        private String accountId;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}
