/*
 * Carries a string to sign and its sign type, with appId and platformId as extra keys. Gson writes
 * them under the names in @SerializedName, and only sign_type uses a snake_case key.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

public class SignParam extends BaseReq {

    @SerializedName("appId")
    public String appId;
    @SerializedName("platformId")
    public String platformId;
    @SerializedName("param")
    public String param;
    @SerializedName("sign_type")
    public String sign_type;

    /**
     * getId and setId read and write appId. getPId and setPId read and write platformId.
     */
    public String getId() {
        return appId;
    }

    public void setId(String appId) {
        this.appId = appId;
    }

    public String getPId() {
        return platformId;
    }

    public void setPId(String platformId) {
        this.platformId = platformId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public SignParam() {
    }

    /**
     * Sets only param and sign_type. appId and platformId stay null until setId and setPId are
     * called.
     */
    public SignParam(String param, String sign_type) {
        this.param = param;
        this.sign_type = sign_type;
    }

    /**
     * The text leaves out appId and platformId, so two objects that differ only there print the
     * same.
     */
    @Override
    public String toString() {
        return "SignParam{" +
                "param='" + param + '\'' +
                ", sign_type='" + sign_type +
                '}';
    }
}
