/*
 * Shows the upgrade screen: a list of purchase buttons, an optional free-trial note, a free-memos
 * option and a close button. On view creation it records the open time, wires the two fixed
 * buttons, builds the purchase list from the current trial state and then watches the billing
 * output. Purchase clicks go to the billing view model, are logged with the time since opening and
 * end by asking the host to dismiss. The host supplies the dismiss and free-memos behaviour
 * through ActionHandler.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import es.dmoral.toasty.Toasty
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.parameter.PopupPurchaseActionChoice
import nl.zalnefen.voicemail.billing.BillingViewModel
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.components.utils.TimeUtils
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.ui.BaseViewModel
import nl.zalnefen.voicemail.ui.KnownViewModels
import nl.zalnefen.voicemail.ui.base.setItems
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.utils.OverlapItemDecorator
import nl.zalnefen.voicemail.utils.analytics.PageName

class SelectSubscriptionFragment @JvmOverloads constructor(
    val actionHandler: ActionHandler? = null,
    private val origin: PageName = PageName.UNKNOWN_ORIGIN
) : BaseFragment(R.layout.fragment_select_subscription) {

    /**
     * The billing and screen view models are scoped to this fragment, so each new instance of the
     * fragment gets its own.
     */
    val billingVm: BillingViewModel by viewModels {
        knownViewModelsFactory { it.billingViewModel.get() }
    }
    val vm: SelectSubscriptionViewModel by viewModels {
        knownViewModelsFactory { it.selectSubscriptionViewModel.get() }
    }
    /**
     * Scoped to the activity, so purchaseData written here stays readable after this fragment is
     * dismissed.
     */
    private val baseViewModel: BaseViewModel by activityViewModels {
        knownViewModelsFactory { it.baseViewModel.get() }
    }

    /**
     * Set in onViewCreated; every time-to-choice value logged by this screen is measured from it.
     */
    private var timestampPageOpened: Long = 0

    val proButtonAdapter: ProButtonAdapter by lazy {
        ProButtonAdapter()
    }

    /**
     * Factory that takes the view model from the application's [KnownViewModels]
     */
    private fun knownViewModelsFactory(provide: (KnownViewModels) -> Any?) = object : ViewModelProvider.Factory {
        // The cast is unchecked, so each provide lambda must return an instance of the class being
        // requested. It also reads activity!!, so the view models may only be first used while the
        // fragment is attached.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            provide((activity!!.application as App).mKnownViewModels) as T
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded before any listener is wired, so a logged choice can never be timed from zero.
        timestampPageOpened = System.currentTimeMillis()

        initClickListeners()
        initButtons()
        observeOutputs()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.getFreeMemos)
            .debounceClicks()
            .observe {
                // Logged with price 0 and the enum name as sku, since no store item is involved.
                vm.logPurchaseAction(
                    pageName = origin,
                    choice = PopupPurchaseActionChoice.FREE_MEMOS,
                    sku = PopupPurchaseActionChoice.FREE_MEMOS.name,
                    price = 0f,
                    timeToChoice = TimeUtils.getPageDurationInSecondsFrom(timestampPageOpened),
                )
                actionHandler?.getFreeMemos()
            }
        requireView().findViewById<ImageView>(R.id.dismissButton)
            .debounceClicks()
            .observe {
                actionHandler?.dismiss()
            }
    }

    /**
     * Fill the buttons and trial info, then hide the loading indicator
     */
    private fun initButtons() {
        // Reads usedTrial once, so a later change to the trial state does not rebuild the buttons.
        val buttonModels = vm.getButtonModels(usedTrial)
        initButtonRecycler(buttonModels)
        initTrialInfo(buttonModels.find { it.isTrial } as ProButtonSubscriptionModel?)
        setLoading(false)
    }

    private fun initTrialInfo(trialSubscription: ProButtonSubscriptionModel?) {
        requireView().findViewById<TextView>(R.id.tryFreeInfo)
            .visibility = (!usedTrial && trialSubscription?.isTrial == true).asVisibility()
        if (trialSubscription != null){
            val price = trialSubscription.subscriptionDetails.skuDetails.price
            val htmlText = HtmlUtils.stringToHtml(when (trialSubscription.subscriptionDetails.subscription) {
                // PRO_MONTHLY_TRIAL is the only trial with a text; any other trial subscription
                // throws instead of showing a blank note.
                Subscription.PRO_MONTHLY_TRIAL -> getString(
                    R.string.dialog_pro_try_free_monthly_info,
                    price
                )
                else -> throw IllegalStateException("No implementation found for (new) trial subscription ${trialSubscription.subscriptionDetails.subscription}")
            })

            requireView().findViewById<TextView>(R.id.tryFreeInfo).text = htmlText
        }
    }

    private fun initButtonRecycler(proButtonModels: List<ProButtonModel>) {
        requireView().findViewById<RecyclerView>(R.id.proButtonsRecycler).apply {
            layoutManager = LinearLayoutManager(requireContext())

            // Lists with fewer than three buttons overlap by the tiny dimension; for example two
            // buttons get tiny and three get medium.
            val offset = if (proButtonModels.size < 3) R.dimen.tiny else R.dimen.medium
            addItemDecoration(OverlapItemDecorator (this@SelectSubscriptionFragment.resources.getDimension(offset).toInt()))
        }
        requireView().findViewById<RecyclerView>(R.id.proButtonsRecycler).adapter = proButtonAdapter
        proButtonAdapter.setItems(proButtonModels)
    }

    private fun observeOutputs() {
        billingVm.purchaseManager.results.observe(viewLifecycleOwner) {
            if (context != null) {
                // OK and USER_CANCELED map to null and show no toast. ITEM_ALREADY_OWNED shows a
                // localized message, and any other code shows the billing debug message. A null
                // result also falls to else and yields null, so it shows no toast either.
                when (it?.responseCode) {
                    BillingClient.BillingResponseCode.USER_CANCELED,
                    BillingClient.BillingResponseCode.OK -> null
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> getString(R.string.billing_error_product_already_owned)
                    else -> it?.debugMessage
                }?.also { message ->
                    Toasty.error(requireContext(), message).show()
                }
            }
        }
        billingVm.purchaseManager.ready.observe(viewLifecycleOwner) {
            if (it) {
                // The click handler is only attached once the purchase manager reports ready; a
                // false value changes nothing here.
                proButtonAdapter.purchaseOnButtonClick = { proButtonModel -> onPurchaseButtonClick(proButtonModel) }
            }
        }

    }

    private fun onPurchaseButtonClick(proButtonModel: ProButtonModel) {
        // Stored before the purchase starts, so the shared view model knows the origin, chosen
        // button and time to choice whatever the result.
        baseViewModel.purchaseData =
            BaseViewModel.PurchaseData(
                origin,
                proButtonModel,
                TimeUtils.getPageDurationInSecondsFrom(timestampPageOpened)
            )
        if (proButtonModel is ProButtonSubscriptionModel) {
            val subscription = proButtonModel.subscriptionDetails.subscription
            billingVm.purchase(
                requireActivity(),
                subscription = subscription,
                origin = origin
            )
            vm.logPurchaseAction(
                pageName = origin,
                choice = if (proButtonModel.usedTrial) PopupPurchaseActionChoice.MONTHLY else PopupPurchaseActionChoice.FREE_TRIAL,
                sku = subscription.sku,
                price = subscription.priceInEuros,
                timeToChoice = TimeUtils.getPageDurationInSecondsFrom(timestampPageOpened)
            )

        } else if (proButtonModel is ProButtonProductModel) {
            val product = proButtonModel.productDetails.product
            billingVm.purchase(
                requireActivity(),
                product = product,
                origin = origin
                )
            vm.logPurchaseAction(
                pageName = origin,
                choice = PopupPurchaseActionChoice.LIFETIME,
                sku = product.sku,
                price = product.priceInEuros,
                timeToChoice = TimeUtils.getPageDurationInSecondsFrom(timestampPageOpened)
            )
        }
        // Runs for every click, after the purchase has been started and logged, or at once if the
        // model is neither type.
        actionHandler?.dismiss()
    }

    /**
     * Show or hide the loading indicator
     */
    private fun setLoading(shouldShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.loadingIndicator)
            .visibility = shouldShow.asVisibility()
    }

    interface ActionHandler {
        fun dismiss()
        fun getFreeMemos()
    }

    companion object {
        /**
         * Setting it also sets alpha, to 1 when enabled and 0.5 when disabled.
         */
        private var RecyclerView.buttonsEnabled: Boolean
                get() = isEnabled
                set(value) {
                    isEnabled = value
                    alpha = if (value) 1f else .5f
                }
    }

    /**
     * A missing value counts as an unused trial.
     */
    private val usedTrial
    get() = billingVm.purchaseManager.usedTrial.value ?: false

}
