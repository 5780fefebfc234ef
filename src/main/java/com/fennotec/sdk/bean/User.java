package com.fennotec.sdk.bean;

/**
 * The signed-in user that pay requests are made for. The arguments are taken in the order
 * GooglePaySDK.init passes them on from Unity's initPay: server id, account name, account type,
 * open id, access token.
 */
public class User {
    private int serverId;
    private String accountName;
    private int accountType;
    private String openId;
    private String accessToken;

    public User(int serverId, String accountName, int accountType, String openId, String accessToken) {
        this.serverId = serverId;
        this.accountName = accountName;
        this.accountType = accountType;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public int getServerId() {
        return serverId;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getAccounType() {
        return accountType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
