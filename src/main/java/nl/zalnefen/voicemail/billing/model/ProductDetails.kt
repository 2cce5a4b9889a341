package nl.zalnefen.voicemail.billing.model

import com.android.billingclient.api.SkuDetails
import nl.zalnefen.voicemail.utils.ui.getPriceFormat

/** Combines a product identifier with Google Billing details. */
data class ProductDetails(val product: Product, val skuDetails: SkuDetails) {
    /**
     * Uses the store's micros and currency, not priceInEuros, and is recomputed on every read.
     */
    val totalPrice get() = getPriceFormat(skuDetails.priceCurrencyCode, skuDetails.priceAmountMicros)
}
