/*
 * Shows the version-one subscription picker: once the view exists it builds the pro buttons from
 * billing details and makes the not-now button dismiss. setProButtons takes the products and
 * subscriptions in the fixed companion orders, skips any the purchase manager has no details for,
 * and passes the ordered list and the monthly price to the adapter.
 */
package nl.zalnefen.voicemail.ui.common.getpro.versionone

import android.os.Bundle
import android.view.View
import android.widget.Button
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonProductModel
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonSubscriptionModel
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionFragment

class SelectSubscriptionVersionOneFragment(actionHandler: ActionHandler) :
    SelectSubscriptionFragment(R.layout.fragment_select_subscription_version_one, actionHandler) {

    private var versionTwo: Boolean = false

    /**
     * Reports false here, since versionTwo is never reassigned in this class.
     */
    override val isVersionTwo: Boolean
        get() = versionTwo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtonRecycler()
        initClickListeners()
        observeOutputs()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.notNow).setOnClickListener {
            actionHandler.dismiss()
        }
    }

    override fun setProButtons(usedTrial: Boolean) {
        //Get product models
        val productModels = Product.values()
            .filter { it in productOrder }
            .sortedBy { productOrder.indexOf(it) }
            .mapNotNull { billingVm.purchaseManager.getDetails(it) }
            .map { ProButtonProductModel(it, usedTrial) }

        // Once the trial was used, the trial subscription is dropped, so only PRO_MONTHLY then
        // PRO_ANNUALLY remain.
        val subc = Subscription.values()
            .filter { it in subscriptionsOrder }
            .sortedBy { subscriptionsOrder.indexOf(it) }
            .filter { if(usedTrial) it != Subscription.PRO_MONTHLY_TRIAL else true }
            .mapNotNull { billingVm.purchaseManager.getDetails(it) }
            //We get the price of monthly
        var monthlyPriceMicros = 0L
        //Get subscription models
        val subscriptionModels = subc
            .map {
                // Records the monthly price as a side effect of the map; it stays 0 when no
                // PRO_MONTHLY details exist.
                if (it.subscription == Subscription.PRO_MONTHLY) monthlyPriceMicros =
                    it.skuDetails.priceAmountMicros
                ProButtonSubscriptionModel(it, usedTrial)
            }

        //Order models and set as items
        val models = listOfNotNull(subscriptionModels.find { it.isTrial() }).union(
            productModels.union(
                subscriptionModels
            )
        ).toList()
        // The trial model comes first, then products, then subscriptions; union removes the
        // repeated trial instance, giving for example trial, lifetime, monthly, annual.
        proButtonAdapter.setItems(models, monthlyPriceMicros)
    }

    companion object {
        /**
         * Each entry's index sets display order, and values not listed are left out.
         */
        internal val productOrder = listOf(
            Product.PRO_LIFETIME
        )

        internal val subscriptionsOrder = listOf(
            Subscription.PRO_MONTHLY_TRIAL,
            Subscription.PRO_MONTHLY,
            Subscription.PRO_ANNUALLY,
        )
    }
}
