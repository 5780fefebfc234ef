/*
 * Receives a request's outcome: the raw response text, or a failure message with a code.
 */
package com.evlato.sdk.http;

public interface RequestCallback {
    void onSuccess(String response);

    void onFailure(String message, int code);
}
