/*
 * Lists the purchase options of the second paywall design and wires its free-memos and dismiss
 * buttons to the action handler. After the base setup, setProButtons builds one list of
 * subscription models followed by product models, keeping each one only if the purchase manager
 * returns its details. It hands that list to the adapter with the monthly price as the savings
 * reference. The annual trial's price also fills the free-trial info text.
 */
package nl.zalnefen.voicemail.ui.common.getpro.versiontwo

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_select_subscription_version_two.view.*
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonProductModel
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonSubscriptionModel
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionFragment
import nl.zalnefen.voicemail.utils.HtmlUtils

class SelectSubscriptionVersionTwoFragment(
    actionHandler: SelectSubscriptionFragment.ActionHandler,
) : SelectSubscriptionFragment(
    R.layout.fragment_select_subscription_version_two,
    actionHandler,
) {

    override val isVersionTwo: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initButtonRecycler()
        initClickListeners()
        observeOutputs()
    }

    private fun initClickListeners() {
        requireView().getFreeMemos.debounceClicks().observe { actionHandler.getFreeMemos() }
        requireView().dismissButton.debounceClicks().observe { actionHandler.dismiss() }
    }

    /**
     * Each source is filtered and sorted by its order list, so PRO_ANNUALLY_TRIAL comes before
     * PRO_MONTHLY, and mapNotNull drops any entry whose details the purchase manager does not
     * return.
     */
    override fun setProButtons(usedTrial: Boolean) {
        val proDetails = Product.values().filter {
            it in productOrder
        }.sortedBy {
            productOrder.indexOf(it)
        }.mapNotNull {
            billingVm.purchaseManager.getDetails(it)
        }.map {
            ProButtonProductModel(it, usedTrial)
        }

        val subscriptionDetails = Subscription.values().filter {
            it in subscriptionsOrder
        }.sortedBy {
            subscriptionsOrder.indexOf(it)
        }.mapNotNull {
            billingVm.purchaseManager.getDetails(it)
        }

        // Monthly price is the reference for the savings shown on the other buttons
        var eurMonthPriceMicros = 0L

        // If PRO_MONTHLY details are absent, the reference stays 0 when it is passed to the
        // adapter.
        val subscriptionButtons = subscriptionDetails.map {
            if (it.subscription == Subscription.PRO_MONTHLY) {
                eurMonthPriceMicros = it.skuDetails.priceAmountMicros
            }

            ProButtonSubscriptionModel(it, usedTrial)
        }

        val trialAnnuallyButton = subscriptionButtons.find { it.isTrial() }

        // union keeps first-seen order, giving for example trial, monthly, lifetime, and removes
        // equal duplicates.
        val mockedList = subscriptionButtons.union(proDetails).toList()

        proButtonAdapter.setItems(mockedList, eurMonthPriceMicros)

        // Without trial details the info text is left as laid out.
        trialAnnuallyButton?.let {
            initDaysForFreeInfo(price = it.subscriptionDetails.skuDetails.price)
        }
    }

    @Suppress("DEPRECATION")
    private fun initDaysForFreeInfo(price: String) {
        val stringToHighlight =
            HtmlUtils.stringToHtml(getString(R.string.dialog_pro_try_free_info, price))

        requireView().tryFreeInfo.text = stringToHighlight
    }
    companion object {
        /**
         * These lists decide both which items appear and in what order.
         */
        private val subscriptionsOrder = listOf(
            Subscription.PRO_ANNUALLY_TRIAL,
            Subscription.PRO_MONTHLY,
        )
        private val productOrder = listOf(
            Product.PRO_LIFETIME,
        )
    }
}
