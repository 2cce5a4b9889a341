/*
 * Supplies the pro purchase screen with its button models and logs purchase choices.
 * getButtonModels asks PurchaseManager for the monthly trial subscription and the PRO_LIFETIME5
 * product and skips any whose details are null, so the list holds zero, one or two models, with
 * the trial first. logPurchaseAction forwards a choice to FirebaseEventTracker along with the
 * purchase attempt count from AnalyticsPreferences.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.PopupPurchaseActionChoice
import nl.zalnefen.voicemail.billing.PurchaseManager
import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.utils.analytics.PageName

class SelectSubscriptionViewModel @Inject constructor(
    val purchaseManager: PurchaseManager,
    private val firebaseEventTracker: FirebaseEventTracker,
    private val analyticsPreferences: AnalyticsPreferences,
) :
    MvvmViewModel() {
    /**
     * Defaults to viewModelScope; because it is a var, another scope can be assigned in its place.
     */
    var scope: CoroutineScope = viewModelScope
    /**
     * Only the trial model gets the special button colour, and neither model sets a save label, so
     * both keep the defaults of false and 0.
     */
    fun getButtonModels(usedTrial: Boolean): List<ProButtonModel> {
        val listeModels = mutableListOf<ProButtonModel>()
        val details = purchaseManager.getDetails(Subscription.PRO_MONTHLY_TRIAL)
        if (details != null) {
            listeModels.add(
                ProButtonSubscriptionModel(
                    subscriptionDetails = details,
                    usedTrial = usedTrial,
                    hasSpecialButtonColor = true,
                ),
            )
        }

        val lifetime = purchaseManager.getDetails(Product.PRO_LIFETIME5)

        if (lifetime != null) {
            listeModels.add(
                ProButtonProductModel(
                    productDetails = lifetime,
                    usedTrial = usedTrial,
                    hasSpecialButtonColor = false,
                ),
            )
        }
        // Returns a separate read-only list, so the mutable builder list never leaves this method.
        return listeModels.toList()
    }

    fun logPurchaseAction(
        pageName: PageName,
        choice: PopupPurchaseActionChoice,
        sku: String,
        price: Float,
        timeToChoice: Int,
    ) {
        // The attempt count is read at the moment of each call, so every event carries the current
        // value.
        firebaseEventTracker.logPurchaseActionPressedEvent(
            origin = pageName,
            action = choice,
            productName = sku,
            price = price,
            duration = timeToChoice,
            purchaseAttempts = analyticsPreferences.purchaseAttemptsCount.value,
        )
    }
}
