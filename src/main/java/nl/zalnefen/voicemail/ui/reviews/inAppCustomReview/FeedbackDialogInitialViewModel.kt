/*
 * Forwards the initial review dialog's chosen action to the Firebase event tracker as a popup
 * review action event, and holds no state of its own.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.InitialReviewActionChoice

class FeedbackDialogInitialViewModel @Inject constructor(
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {

    fun logInitialReviewAction(actionChoice: InitialReviewActionChoice) {
        firebaseEventTracker.logPopupReviewActionEvent(actionChoice)
    }
}
