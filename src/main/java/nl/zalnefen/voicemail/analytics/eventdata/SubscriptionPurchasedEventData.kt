/*
 * Packs the details of a completed subscription purchase into an analytics Bundle: each
 * constructor value goes in under its own companion key, and eventName returns the fixed event
 * label.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class SubscriptionPurchasedEventData(
    private val origin: String,
    private val purchaseDuration: String,
    private val price: Float,
    private val productName: String
) : AnalyticsEventData {
    companion object {
        const val KEY_ORIGIN = "origin"
        const val KEY_PURCHASE_DURATION = "duration_of_purchase"
        const val KEY_PURCHASE_PRICE = "price"
        const val KEY_PRODUCT_NAME = "product_name"
    }

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_ORIGIN, origin)
        bundle.putString(KEY_PURCHASE_DURATION, purchaseDuration)
        // Price is the only entry that is not a string, so anything reading this key must read it
        // as a float.
        bundle.putFloat(KEY_PURCHASE_PRICE, price)
        bundle.putString(KEY_PRODUCT_NAME, productName)
        return bundle
    }

    override val eventName: String get() {
        return "SUBSCRIPTION_PURCHASED"
    }
}
