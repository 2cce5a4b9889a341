/*
 * Analytics values for purchase types, with fromSku mapping a billing SKU string to one of them.
 */
package nl.zalnefen.voicemail.analytics.parameter

import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.Subscription

enum class PurchaseAction {
    FREE_TRIAL,
    MONTHLY,
    LIFETIME,
    UNKNOWN;

    companion object {
        fun fromSku(sku: String): PurchaseAction {
            // fromSku never returns FREE_TRIAL; the monthly trial SKU gives MONTHLY, and any SKU
            // other than the two checked gives UNKNOWN.
            return if (sku == Subscription.PRO_MONTHLY_TRIAL.sku) {
                MONTHLY
            } else if (sku == Product.PRO_LIFETIME5.sku) {
                LIFETIME
            } else UNKNOWN
        }
    }
}
