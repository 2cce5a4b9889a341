// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here:
// a purchase of one SKU. Only code in this package (tests) can make one: see BillingClient.
package com.android.billingclient.api;

import androidx.annotation.Nullable;
import java.util.List;

public final class Purchase {
    private final String sku;
    final String skuType;
    private final String purchaseToken;
    private final long purchaseTime = System.currentTimeMillis();
    private volatile boolean acknowledged;

    Purchase(String sku, @BillingClient.SkuType String skuType, String purchaseToken, boolean acknowledged) {
        this.sku = sku;
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return "order-" + purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** A stand-in purchase is always paid: pending purchases don't exist here. */
    @PurchaseState
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, @Nullable List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        @Nullable
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
