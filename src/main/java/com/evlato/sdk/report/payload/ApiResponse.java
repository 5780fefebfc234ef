package com.evlato.sdk.report.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: code 0 means success, otherwise message says why.
 */
public class ApiResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
