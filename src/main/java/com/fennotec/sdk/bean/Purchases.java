package com.fennotec.sdk.bean;

import com.fennotec.sdk.googlepay.payutils.Purchase;

import java.util.List;

/**
 * The purchases whose server verification failed, kept as JSON until they are sent again.
 */
public class Purchases {
    private List<Purchase> purchases;

    public List<Purchase> getPurchases() {
        return purchases;
    }

    public void setPurchases(List<Purchase> purchases) {
        this.purchases = purchases;
    }
}
