/*
 * Describes a subscription button whose texts depend on which subscription it holds and on
 * usedTrial. isTrial is fixed at construction from the trial list, while usedTrial is read on each
 * getButtonTexts call, so changing it later switches between the priced monthly layout and the
 * trial title. Only PRO_MONTHLY_TRIAL has texts; any other subscription makes getButtonTexts
 * throw. The companion computes a save percentage against a given monthly price.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.content.Context
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.billing.model.SubscriptionDetails
import kotlin.math.roundToInt

data class ProButtonSubscriptionModel(
    val subscriptionDetails: SubscriptionDetails,
    var usedTrial: Boolean,
    override val hasSaveLabel: Boolean = false,
    override val saveLabelPercentage: Int = 0,
    override val hasSpecialButtonColor: Boolean) : ProButtonModel() {

    private val trialSubscriptions: List<Subscription> = listOf(Subscription.PRO_MONTHLY_TRIAL)

    override val isTrial: Boolean = trialSubscriptions.contains(subscriptionDetails.subscription)

    companion object {
        // Compares this subscription's price per month with monthPriceMicros, for example
        // 60,000,000 micros over 12 months gives 5,000,000 per month, and against 10,000,000 that
        // is (1 - 0.5) * 100 = 50.
        fun calculateSavePercentage(monthPriceMicros: Long, subscriptionDetails: SubscriptionDetails) =
            ((1 - (subscriptionDetails.skuDetails.priceAmountMicros / subscriptionDetails.subscription.durationInMonths).toDouble() / monthPriceMicros) * 100).roundToInt()
    }

    override fun getButtonTexts(context: Context): ButtonTexts {
        val price = subscriptionDetails.getTotalPrice()
        val monthlyPrice = subscriptionDetails.getMonthlyPrice()

        return when (subscriptionDetails.subscription) {
            Subscription.PRO_MONTHLY_TRIAL -> {
                // Once the trial is used, the price slot shows the monthly price, while the total
                // price appears only inside the monthly-total info text.
                if (usedTrial) {
                    val productName = context.getString(R.string.dialog_get_pro_one_month_title)
                    val productNameInfoText = context.getString(R.string.dialog_get_pro_price_monthly_total, price)
                    val productInfoText = context.getString(R.string.dialog_get_pro_price_info_monthly)
                    val buttonTextVersionTwo = context.getString(R.string.pro_button_version_two_template, context.getString(R.string.pro_button_version_two_monthly), monthlyPrice)
                    ButtonTexts(productName, monthlyPrice, productNameInfoText, productInfoText, buttonTextVersionTwo)
                } else {
                    // Trial still available: the price and both info fields are empty strings, and
                    // the title also serves as the version-two text.
                    val productName = context.getString(R.string.dialog_get_pro_one_year_trial_title)
                    ButtonTexts(productName, "", "", "", context.getString(R.string.dialog_get_pro_one_year_trial_title))
                }
            }
            else -> throw IllegalArgumentException("ProButton.setSubscriptionDetails: No implementation found for $subscriptionDetails.subscription")
        }
    }
}
