/*
 * Report payload that carries only an access token, which Gson writes as access_token.
 */
package com.evlato.sdk.f.account;

import com.evlato.sdk.report.payload.ReportPayload;
import com.google.gson.annotations.SerializedName;

public class TokenAccount extends ReportPayload{
    @SerializedName("access_token")
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
