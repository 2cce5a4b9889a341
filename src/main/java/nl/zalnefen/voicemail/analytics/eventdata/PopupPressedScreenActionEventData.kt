/*
 * Captures a purchase-popup press together with product and timing details; all six constructor
 * values go into the Bundle, with origin and action stored as name strings, so the payload has the
 * same shape as the declined and initiated purchase events.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.PopupPurchaseActionChoice
import nl.zalnefen.voicemail.utils.analytics.PageName

class PopupPressedScreenActionEventData(
    private val origin: PageName,
    private val action: PopupPurchaseActionChoice,
    private val productName: String,
    private val price: Float,
    private val duration: Int,
    private val purchaseAttempts: Int,
) : AnalyticsEventData {
    override val eventName = "POPUP_PRESSED_SCREEN_ACTION"

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString(KEY_ORIGIN, origin.name)
            putString(KEY_ACTION, action.name)
            putString(KEY_PRODUCT_NAME, productName)
            // Price is stored as a Float, so a decimal amount such as 4.99 keeps its fraction but
            // is subject to float rounding.
            putFloat(KEY_PRICE, price)
            putInt(KEY_DURATION, duration)
            putInt(KEY_PURCHASE_ATTEMPTS, purchaseAttempts)
        }
    }

    companion object {
        const val KEY_ORIGIN = "origin"
        const val KEY_ACTION = "action"
        const val KEY_PRODUCT_NAME = "product_name"
        const val KEY_PRICE = "price"
        const val KEY_DURATION = "duration"
        const val KEY_PURCHASE_ATTEMPTS = "purchase_attempts"
    }
}
