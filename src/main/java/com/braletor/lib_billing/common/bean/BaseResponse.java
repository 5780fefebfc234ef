package com.braletor.lib_billing.common.bean;

/**
 * The "code" and "message" of a reply body. The code starts non-zero, so a body that can't be
 * read counts as a failure.
 */
public class BaseResponse {
    private int code = -1;
    private String message = "";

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
