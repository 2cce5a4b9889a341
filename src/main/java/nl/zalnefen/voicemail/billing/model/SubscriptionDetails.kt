package nl.zalnefen.voicemail.billing.model

import com.android.billingclient.api.SkuDetails
import nl.zalnefen.voicemail.utils.ui.getPriceFormat

/** Combines a subscription identifier with Google Billing details. */
data class SubscriptionDetails(
    val subscription: Subscription,
    val skuDetails: SkuDetails
) {
    companion object {
        /**
         * Months per year, used to scale the monthly average up to a yearly price.
         */
        const val AMOUNT_OF_MONTHS = 12
    }

    // Returns the price of the subscription, divided by the amount of months. Assuming that all
    // subscriptions are for a multiple of 1 month, the result will be an average monthly price, but
    // this algorithm breaks down if a subscription gets introduced that is not for a multiple of 1
    // month.
    fun getMonthlyPrice() = getPriceFormat(
        skuDetails.priceCurrencyCode,
        skuDetails.priceAmountMicros / subscription.durationInMonths
    )

    fun getYearlyPrice(): String {
        // Division happens first and truncates, e.g. 7_990_000 / 6 = 1_331_666, then * 12 =
        // 15_979_992.
        val priceAmountYearly =
            skuDetails.priceAmountMicros / subscription.durationInMonths * AMOUNT_OF_MONTHS
        return getPriceFormat(skuDetails.priceCurrencyCode, priceAmountYearly)
    }

    fun getTotalPrice() =
        getPriceFormat(skuDetails.priceCurrencyCode, skuDetails.priceAmountMicros)
}
