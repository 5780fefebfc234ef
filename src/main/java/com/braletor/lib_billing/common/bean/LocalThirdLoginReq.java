/*
 * Extends the common request body with three third-party login strings, each sent by Gson under
 * its own key and left out while null; the device and role fields come from BaseReq's
 * initializers.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

public class LocalThirdLoginReq extends BaseReq {
    @SerializedName("platform_login_info")
    public String platFormLoginInfo;
    @SerializedName("other_token")
    public String otherToken;
    @SerializedName("other_open_id")
    public String otherOpenId;

    public String getPlatFormLoginInfo() {
        return platFormLoginInfo;
    }


    public void setPlatFormLoginInfo(String platFormLoginInfo) {
        this.platFormLoginInfo = platFormLoginInfo;
    }

    public String getOtherToken() {
        return otherToken;
    }

    public void setOtherToken(String otherToken) {
        this.otherToken = otherToken;
    }

    public String getOtherOpenId() {
        return otherOpenId;
    }

    public void setOtherOpenId(String otherOpenId) {
        this.otherOpenId = otherOpenId;
    }

}
