package nl.zalnefen.voicemail.data.model.billing

/**
 * Subscription purchase item.
 *
 * @param purchaseId Purchase id.
 * @param purchasedAt Purchase time.
 * @param sku Purchased SKU.
 */
data class PurchaseHistoryItem(val purchaseId: String, val purchasedAt: Long, val sku: String)
