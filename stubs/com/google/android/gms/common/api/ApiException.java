package com.google.android.gms.common.api;

/**
 * Stand-in for a failed Google Play services call: its status code (16 = canceled).
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
