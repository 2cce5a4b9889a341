/*
 * Lists one-time purchase products, each pairing a store SKU with a euro price; the companion
 * offers every SKU for querying and, separately, only the paid lifetime tiers.
 */
package nl.zalnefen.voicemail.billing.model

/**
 * Stores a product identifier.
 */
enum class Product(val sku: String, val priceInEuros: Float) {
    PRO_LIFETIME("pro_lifetime", 24.99f),
    PRO_LIFETIME2("pro_lifetime2", 33.99f),
    PRO_LIFETIME3("pro_lifetime3", 44.00f),
    PRO_LIFETIME4("pro_lifetime4", 79.99f),
    PRO_LIFETIME5("pro_lifetime5", 49.99f),
    PRO_LIFETIME6("pro_lifetime6", 29.99f),
    PRO_LIFETIME7("pro_lifetime7", 69.99f),
    PRO_LIFETIME8("pro_lifetime8", 24.99f),
    /**
     * Zero-priced, and its SKU "pro" is the same string used by Subscription.PRO_YEARLY_LEGACY.
     */
    FIREBASE_LIFETIME("pro", 0f);

    companion object {
        /**
         * Excludes FIREBASE_LIFETIME, which skus still returns.
         */
        val lifetimeProducts = listOf(
            PRO_LIFETIME,
            PRO_LIFETIME2,
            PRO_LIFETIME3,
            PRO_LIFETIME4,
            PRO_LIFETIME5,
            PRO_LIFETIME6,
            PRO_LIFETIME7,
            PRO_LIFETIME8
        )

        /**
         * Rebuilt from values() on each read, so entries keep declaration order.
         */
        val skus: Iterable<String> get() = values().map { it.sku }
    }
}
