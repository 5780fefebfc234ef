/*
 * Report payload for a third-party login. The setters store the open id and token, which Gson
 * writes as other_open_id and other_token; nothing in this class reads them back.
 */
package com.evlato.sdk.f.account;

import com.evlato.sdk.report.payload.ReportPayload;
import com.google.gson.annotations.SerializedName;

public class OtherAccount extends ReportPayload {

    /**
     * 第三方登录用户的openId
     */
    @SerializedName("other_open_id")
    private String otherOpenId;

    /**
     * 第三方登录用户的token
     */
    @SerializedName("other_token")
    private String otherToken;

    public void setOtherOpenId(String otherOpenId) {
        this.otherOpenId = otherOpenId;
    }

    public void setOtherToken(String otherToken) {
        this.otherToken = otherToken;
    }
}
