/*
 * Backs the quota dialog: fetchUsedTrial asks the purchase manager to query purchase history, and
 * getUsedTrial hands back that manager's usedTrial LiveData for the dialog to observe. The two log
 * methods forward the dialog's origin, and for actions the chosen option, to the Firebase event
 * tracker.
 */
package nl.zalnefen.voicemail.ui.home.tabs.quota

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.PopupQuotaReachedActionChoice
import nl.zalnefen.voicemail.billing.PurchaseManager
import nl.zalnefen.voicemail.utils.analytics.PageName

class QuotaReachedViewModel @Inject constructor(
    private val purchaseManager: PurchaseManager,
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {
    /**
     * Returns the manager's shared LiveData, not a copy, so every observer sees the same value.
     */
    fun getUsedTrial(): LiveData<Boolean> = purchaseManager.usedTrial

    fun fetchUsedTrial() {
        purchaseManager.queryPurchaseHistory()
    }

    fun onPopupOpenQuotaReached(origin: PageName) {
        firebaseEventTracker.logPopupOpenQuotaReachedEvent(origin)
    }

    fun onPopupActionQuotaReached(origin: PageName, action: PopupQuotaReachedActionChoice) {
        firebaseEventTracker.logPopupActionQuotaReachedEvent(origin, action)
    }
}
