/*
 * Carries one user's account, token and login data, both as a JSON body parsed by Gson and as an
 * object filled through chained setters. It extends ApiResponse, so the same object also carries a
 * result code and message, which the two-argument constructor sets for replies that only report a
 * result. Alias methods expose some fields under other names, and toString lists most fields.
 */
package com.evlato.sdk.f.account;

import com.evlato.sdk.report.payload.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class UserInfo extends ApiResponse {

    @SerializedName("mode")
    private String mode;

    @SerializedName("account_name")
    private String accountName;

    @SerializedName("account_password")
    private String accountPassword;

    /**
     * accountType is the int that getLoginMode and setLoginMode below also read and write.
     */
    @SerializedName("account_type")
    private int accountType;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("open_id")
    private String openId;

    @SerializedName("expire")
    private long expire;

    @SerializedName("nick_name")
    private String nickName;

    /**
     * mobile, smsCode, opType, oldPassword, newPassword, realName and idCard have no getters or
     * setters here; only Gson can fill them from JSON, and toString is the one place in this class
     * that reads them.
     */
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("sms_code")
    private String smsCode;

    @SerializedName("op_type")
    private int opType;

    @SerializedName("other_open_id")
    private String otherOpenId;

    @SerializedName("other_token")
    private String otherToken;

    @SerializedName("old_password")
    private String oldPassword;

    @SerializedName("new_password")
    private String newPassword;

    /**
     * The Java names differ from the JSON keys: realName travels as identify_name and idCard as
     * identify_number, so renaming a field leaves its key unchanged.
     */
    @SerializedName("identify_name")
    private String realName;

    @SerializedName("identify_number")
    private String idCard;

    @SerializedName("facebook_id")
    private String facebookId;

    /**
     * loginTime can be set but has no getter and is left out of toString, so in this class it
     * leaves the object only through Gson serialization.
     */
    @SerializedName("login_time")
    private long loginTime;

    public UserInfo() {
    }

    /**
     * Builds a result-only reply: code and text go to the inherited setCode and setMessage, while
     * every account field stays null or 0.
     */
    public UserInfo(int code, String text) {
        setCode(code);
        setMessage(text);
    }

    public String getMode() {
        return mode;
    }

    /**
     * Every setter returns this, so a reply can be built in one chain of calls.
     */
    public UserInfo setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    public UserInfo setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public UserInfo setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
        return this;
    }

    public int getAccountType() {
        return accountType;
    }

    public UserInfo setAccountType(int accountType) {
        this.accountType = accountType;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getTokenType() {
        return tokenType;
    }

    public UserInfo setTokenType(String tokenType) {
        this.tokenType = tokenType;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public UserInfo setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public long getExpire() {
        return expire;
    }

    public UserInfo setExpire(long expire) {
        this.expire = expire;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public UserInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getOtherOpenId() {
        return otherOpenId;
    }

    public UserInfo setOtherOpenId(String otherOpenId) {
        this.otherOpenId = otherOpenId;
        return this;
    }

    public String getOtherToken() {
        return otherToken;
    }

    public UserInfo setOtherToken(String otherToken) {
        this.otherToken = otherToken;
        return this;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public UserInfo setFacebookId(String facebookId) {
        this.facebookId = facebookId;
        return this;
    }

    public UserInfo setLoginTime(long loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    // Other names the callers use for the fields above.
    public String getLoginType() { return getMode(); }

    /**
     * setLoginType writes mode, the String, while setLoginMode below writes the int accountType;
     * the two similar names refer to different fields.
     */
    public UserInfo setLoginType(String loginType) { return setMode(loginType); }

    public int getLoginMode() { return getAccountType(); }

    public UserInfo setLoginMode(int loginMode) { return setAccountType(loginMode); }

    /**
     * Returns expire unchanged, with no unit conversion.
     */
    public long getExpiresIn() { return getExpire(); }

    /**
     * Returns accountName, the same value as getAccountName.
     */
    public String getAccount() { return getAccountName(); }

    /** The user id of the reports is the account's open id. */
    public String getUserId() { return getOpenId(); }

    @Override
    public String toString() {
        // Prints every field but facebookId and loginTime, including passwords, tokens, realName
        // and idCard, under the label UserInfo.
        return "UserInfo{" +
            "mode='" + mode + '\'' +
            ", accountName='" + accountName + '\'' +
            ", accountPassword='" + accountPassword + '\'' +
            ", accountType=" + accountType +
            ", accessToken='" + accessToken + '\'' +
            ", tokenType='" + tokenType + '\'' +
            ", openId='" + openId + '\'' +
            ", expire=" + expire +
            ", nickName='" + nickName + '\'' +
            ", mobile='" + mobile + '\'' +
            ", smsCode='" + smsCode + '\'' +
            ", opType=" + opType +
            ", otherOpenId='" + otherOpenId + '\'' +
            ", otherToken='" + otherToken + '\'' +
            ", oldPassword='" + oldPassword + '\'' +
            ", newPassword='" + newPassword + '\'' +
            ", realName='" + realName + '\'' +
            ", idCard='" + idCard + '\'' +
            '}';
    }
}
