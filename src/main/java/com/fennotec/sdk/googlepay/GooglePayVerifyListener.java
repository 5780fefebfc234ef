/*
 * Receives the server's verification outcome for a purchase, with its cpOrderId.
 */
package com.fennotec.sdk.googlepay;

public interface GooglePayVerifyListener {

	void onSuccess(String jsonData, String cpOrderId);

	void onFail(String msg);

}
