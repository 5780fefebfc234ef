/*
 * Payment result callback; OAuthManager.payValidation calls paySuccess and payFail with JSON
 * result strings.
 */
package com.braletor.lib_billing.common;

public interface PayListener {
    /**
     * 表示发起支付
     */
    void paying(String orderData);

    void payCancel(String orderData);

    /**
     * 表示支付成功
     */
    void paySuccess(String orderData);

    void payFail(String orderData);

}
