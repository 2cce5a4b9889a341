/*
 * Forwards page and purchase analytics to FirebaseEventTracker. Page events come straight from the
 * activity and fragment handlers. Purchase events depend on shared state: a caller stores
 * purchaseData, and the next BillingResult from purchaseManager.results turns that data into
 * initiated and/or declined events. Once handled, the data is consumed. The observer is registered
 * in init and removed in onCleared.
 */
package nl.zalnefen.voicemail.ui

import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.PopupPurchaseActionChoice
import nl.zalnefen.voicemail.billing.PurchaseManager
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonModel
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonProductModel
import nl.zalnefen.voicemail.ui.common.getpro.ProButtonSubscriptionModel
import nl.zalnefen.voicemail.utils.analytics.PageName
import timber.log.Timber

class BaseViewModel
@Inject
constructor(
    private val firebaseEventTracker: FirebaseEventTracker,
    val purchaseManager: PurchaseManager,
    private val analyticsPreferences: AnalyticsPreferences
) : MvvmViewModel() {

    // Must be set before the billing result arrives. A result that arrives while this is null is
    // ignored.
    var purchaseData: PurchaseData? = null

    private val purchaseObserver = Observer<BillingResult> {
        it?.let { result ->
            purchaseData?.let { data ->
                when (result.responseCode) {
                    // OK logs only an initiated event. USER_CANCELED logs initiated and then
                    // declined. Any other code logs only declined.
                    BillingClient.BillingResponseCode.OK -> {
                        logPurchaseInitiated(data.origin, data.proButtonModel, data.duration)
                    }
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        logPurchaseInitiated(data.origin, data.proButtonModel, data.duration)
                        logPurchaseDeclined(data.origin, data.proButtonModel, data.duration)
                    }
                    else -> {
                        logPurchaseDeclined(data.origin, data.proButtonModel, data.duration)
                    }
                }

                // Cleared after one result so that a later result cannot be attributed to the same
                // button and origin.
                purchaseData = null
            }
        }
    }

    init {
        startObserving()
    }

    fun trackPageOpenedEvent(previousPage: PageName, currentPage: PageName) {
        // An unknown page is only warned about, and the event is still sent to the tracker.
        if (currentPage == PageName.UNKNOWN_ORIGIN) {
            Timber.w("WARNING: current page is unknown! (previous page: ${previousPage.name})")
        }

        firebaseEventTracker.logPageOpenedEvent(previousPage, currentPage)
        Timber.i("previous_page->$previousPage, current_page->$currentPage")
    }

    fun trackPageClosedEvent(currentPage: PageName, duration: Int) {
        firebaseEventTracker.logPageClosedEvent(currentPage, duration)
        Timber.i("current_page->$currentPage, time->$duration")
    }

    private fun logPurchaseInitiated(origin: PageName, proButtonModel: ProButtonModel, duration: Int) {
        // Only these two model types produce an event. Any other ProButtonModel logs nothing.
        when (proButtonModel) {
            is ProButtonSubscriptionModel -> {
                // A subscription is reported as MONTHLY when usedTrial is true and as FREE_TRIAL
                // otherwise. The current purchaseAttemptsCount value is read at logging time.
                val subscription = proButtonModel.subscriptionDetails.subscription
                firebaseEventTracker.logPurchaseInitiatedEvent(
                    origin,
                    if (proButtonModel.usedTrial) PopupPurchaseActionChoice.MONTHLY else PopupPurchaseActionChoice.FREE_TRIAL,
                    subscription.sku,
                    subscription.priceInEuros,
                    duration,
                    analyticsPreferences.purchaseAttemptsCount.value
                )
            }
            is ProButtonProductModel -> {
                val product = proButtonModel.productDetails.product
                firebaseEventTracker.logPurchaseInitiatedEvent(
                    origin,
                    PopupPurchaseActionChoice.LIFETIME,
                    product.sku,
                    product.priceInEuros,
                    duration,
                    analyticsPreferences.purchaseAttemptsCount.value
                )
            }
        }
    }

    private fun logPurchaseDeclined(origin: PageName, proButtonModel: ProButtonModel, duration: Int) {
        // Mirrors logPurchaseInitiated exactly, including the choice mapping, but sends the
        // declined event instead.
        when (proButtonModel) {
            is ProButtonSubscriptionModel -> {
                val subscription = proButtonModel.subscriptionDetails.subscription
                firebaseEventTracker.logPurchaseDeclinedEvent(
                    origin,
                    if (proButtonModel.usedTrial) PopupPurchaseActionChoice.MONTHLY else PopupPurchaseActionChoice.FREE_TRIAL,
                    subscription.sku,
                    subscription.priceInEuros,
                    duration,
                    analyticsPreferences.purchaseAttemptsCount.value
                )
            }
            is ProButtonProductModel -> {
                val product = proButtonModel.productDetails.product
                firebaseEventTracker.logPurchaseDeclinedEvent(
                    origin,
                    PopupPurchaseActionChoice.LIFETIME,
                    product.sku,
                    product.priceInEuros,
                    duration,
                    analyticsPreferences.purchaseAttemptsCount.value
                )
            }
        }
    }

    private fun startObserving() {
        // observeForever is not bound to any lifecycle, so the observer stays active until
        // stopObserving runs from onCleared.
        purchaseManager.results.observeForever(purchaseObserver)
    }

    private fun stopObserving() {
        purchaseManager.results.removeObserver(purchaseObserver)
    }

    override fun onCleared() {
        super.onCleared()

        stopObserving()
    }

    // Context for the next billing result. Duration is passed through to the events unchanged.
    data class PurchaseData(val origin: PageName, val proButtonModel: ProButtonModel, val duration: Int)
}
