/*
 * Report payload for a guest's name and password. Gson writes the values under anonymous_name and
 * anonymous_password, and this class has setters only, so it never reads them back.
 */
package com.evlato.sdk.f.account;

import com.evlato.sdk.report.payload.ReportPayload;
import com.google.gson.annotations.SerializedName;

public class AnonymousAccount extends ReportPayload {

    @SerializedName("anonymous_name")
    private String anonymousName;

    @SerializedName("anonymous_password")
    private String anonymousPassword;

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public void setAnonymousPassword(String anonymousPassword) {
        this.anonymousPassword = anonymousPassword;
    }
}
