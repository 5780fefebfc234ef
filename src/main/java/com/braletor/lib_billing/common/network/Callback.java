/*
 * Reports one request's outcome: the raw body, or a message with a code.
 */
package com.braletor.lib_billing.common.network;

public interface Callback {
    void onSuccess(String response);
    void onFail(String msg, int code);
}
