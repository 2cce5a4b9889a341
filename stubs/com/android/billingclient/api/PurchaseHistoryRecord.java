// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here:
// the most recent purchase of a SKU.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getSku() {
        return purchase.getSku();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }
}
