/*
 * A thin view model that forwards the dialog's screen-open notification, with the origin page, to
 * the injected Firebase event tracker.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.utils.analytics.PageName

class GetProDialogViewModel @Inject constructor(
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {


    fun purchaseScreenOpened(origin: PageName) {
        firebaseEventTracker.logPurchasePopupOpenedEvent(origin)
    }
}
