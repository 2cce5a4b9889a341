package com.android.billingclient.api

/** Test code alone makes the billing stand-in paid: a purchase that the next purchase flow of its SKU completes. */
object TestPurchases {
    fun buyOnNextFlow(sku: String, type: String) {
        BillingClient.flowPurchases.add(Purchase(sku, type, "token-$sku", false))
    }

    fun clear() {
        BillingClient.ownedPurchases.clear()
        BillingClient.flowPurchases.clear()
    }
}
