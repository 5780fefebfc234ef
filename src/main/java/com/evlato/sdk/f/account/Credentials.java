/*
 * Holds a guest login: the anonymous name and password, plus the access token, expiry and open id
 * that Gson reads from a JSON reply. The account-named methods below read and write the same two
 * anonymous fields, so both naming schemes always stay in step.
 */
package com.evlato.sdk.f.account;

import com.google.gson.annotations.SerializedName;

public class Credentials {
    @SerializedName("anonymous_name")
    private String anonymousName;

    @SerializedName("anonymous_password")
    private String anonymousPassword;

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expire")
    private long expire;

    @SerializedName("open_id")
    private String openId;

    /**
     * openId and expire have no setters in this class, so they are filled from JSON by Gson and
     * otherwise stay null and 0.
     */
    public String getOpenId() {
        return openId;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public String getAnonymousPassword() {
        return anonymousPassword;
    }

    public void setAnonymousPassword(String anonymousPassword) {
        this.anonymousPassword = anonymousPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpire() {
        return expire;
    }

    // The guest name and password under the names the callers use.
    public String getAccountName() { return getAnonymousName(); }

    public void setAccountName(String accountName) { setAnonymousName(accountName); }

    public String getAccountPassword() { return getAnonymousPassword(); }

    public void setAccountPassword(String accountPassword) { setAnonymousPassword(accountPassword); }

    @Override
    public String toString() {
        // Prints only the access token, under the label barber_token; the name, password, expiry
        // and open id are left out.
        return "{" +
            "barber_token:" + accessToken +
            '}';
    }
}
