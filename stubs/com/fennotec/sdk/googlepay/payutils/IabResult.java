package com.fennotec.sdk.googlepay.payutils;

/**
 * Billing stand-in (replaces the in-app-billing helper set): the outcome of a billing call, a
 * response code (0 is success) and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
