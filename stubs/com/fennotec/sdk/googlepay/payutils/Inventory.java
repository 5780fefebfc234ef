package com.fennotec.sdk.googlepay.payutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in (replaces the in-app-billing helper set): the purchases the helper made and has
 * not consumed yet, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /**
     * Null when no unconsumed purchase of the SKU is held.
     */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }

    void erasePurchase(String sku) {
        mPurchaseMap.remove(sku);
    }
}
