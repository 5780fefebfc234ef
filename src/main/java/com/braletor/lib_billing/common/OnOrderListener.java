/*
 * Callback reporting the order id or failure from OAuthManager.createOrder.
 */
package com.braletor.lib_billing.common;

public interface OnOrderListener {
    void onOrderSuccess(String orderId);
    void onOrderFail(int errcode, String errmsg);
}
