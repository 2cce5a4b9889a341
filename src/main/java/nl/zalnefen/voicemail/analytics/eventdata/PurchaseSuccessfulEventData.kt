/*
 * Records a completed purchase; unlike the other purchase events, origin and action arrive as
 * plain strings and are stored without conversion, with no duration or attempt count.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class PurchaseSuccessfulEventData(
    private val origin: String,
    private val action: String,
    private val price: Float,
    private val productName: String,
) : AnalyticsEventData {
    override val eventName = "PURCHASE_SUCCESSFUL_SCREEN_ACTION"

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString(KEY_ORIGIN, origin)
            putString(KEY_ACTION, action)
            putFloat(KEY_PURCHASE_PRICE, price)
            putString(KEY_PRODUCT_NAME, productName)
        }
    }

    companion object {
        const val KEY_ORIGIN = "origin"
        const val KEY_ACTION = "action"
        /**
         * The constant's name differs from the other purchase events, but the key string is still
         * price, so readers can use the same parameter name.
         */
        const val KEY_PURCHASE_PRICE = "price"
        const val KEY_PRODUCT_NAME = "product_name"
    }
}
