/*
 * Callback for the asynchronous payment-signature request in OAuthManager.getSign.
 */
package com.braletor.lib_billing.common;

public interface OnGetSignListener {
    void onGetSignSuccess(String sign);
    void onGetSignFail(int errcode, String errmsg);
}
