/*
 * A paywall button variant that inflates its own layout into itself and writes the price title and
 * period texts. It shows a savings badge only for the annual trial subscription, filling hooks of
 * ProButton from the data passed in.
 */
package nl.zalnefen.voicemail.ui.common.getpro.versiontwo

import android.content.Context
import android.util.AttributeSet
import kotlinx.android.synthetic.main.get_pro_button_version_two.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.ui.common.getpro.ButtonTexts
import nl.zalnefen.voicemail.ui.common.getpro.ProButton
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonModel
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonSubscriptionModel
import nl.zalnefen.voicemail.utils.ui.dpToPixel

class ProButtonVersionTwo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ProButton(
        context,
        attrs,
        defStyleAttr,
    ) {

    override fun inflateView() {
        inflate(context, R.layout.get_pro_button_version_two, this)
    }

    override fun setTexts(buttonTexts: ButtonTexts) {
        proButtonPrice.text = buttonTexts.proButtonVersionTitle
        proButtonPricePeriod.text = buttonTexts.proButtonPricePeriod
    }

    /**
     * Only an annual-trial subscription model gets a badge, with its percentage computed against
     * monthPriceMicros; other subscriptions and product models get no label here.
     */
    override fun setLabel(proButtonModel: ProButtonModel, monthPriceMicros: Long) {
        if (proButtonModel is ProButtonSubscriptionModel) {
            when (proButtonModel.subscriptionDetails.subscription) {
                Subscription.PRO_ANNUALLY_TRIAL -> setSaveLabel(
                    proButtonModel.calculateSavePercentage(monthPriceMicros),
                    R.drawable.ic_save_badge,
                )
                else -> {}
            }
        }

        // The 4 dp bottom padding is applied on every call, whether or not a badge was set.
        saveLabel.setPadding(0, 0, 0, 4.dpToPixel(context).toInt())
    }
}
