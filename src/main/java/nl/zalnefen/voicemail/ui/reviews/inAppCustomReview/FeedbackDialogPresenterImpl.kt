/*
 * Runs the in-app feedback prompt: a rating dialog opens first, and the rating picks a follow-up
 * dialog whose sentiment decides whether agreeing opens an email composer or the Play Store review
 * page. Each dialog gets its callbacks as properties and is then shown on the given fragment
 * manager. The follow-up's result goes through handleResponse, which logs the choice to analytics
 * before acting. The caller's onComplete runs when the follow-up closes, or right away when no
 * rating was chosen.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import android.content.Context
import androidx.fragment.app.FragmentManager
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.ReviewActionChoice
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogResponseFragment.ResponseSentiment

/**
 * The actions default is built from the same context, and handleResponse sends every launch
 * through it.
 */
class FeedbackDialogPresenterImpl(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        private val firebaseEventTracker: FirebaseEventTracker,
        private val actions: FeedbackActions = FeedbackActions(context)
) : FeedbackDialogPresenter {

    override fun showInitialFeedbackDialog(
            showDoNotShowAgain: Boolean,
            doNotShowAgainResult: (Boolean) -> Unit,
            onComplete: () -> Unit
    ) {
        val dialog = FeedbackDialogInitialFragment()
        dialog.showDoNotShowAgain = showDoNotShowAgain
        dialog.doNotShowAgainResult = doNotShowAgainResult
        // -1 means no rating was selected
        dialog.onRatingSelected = { rating ->
            when {
                // The -1 check must come first, since -1 would also meet rating <= 2. For example,
                // 2 opens the negative (email) dialog and 3 opens the positive (store) dialog.
                rating == -1 -> onComplete()
                rating <= 2 -> showNegativeResponseFeedbackDialog(onComplete)
                rating >= 3 -> showPositiveResponseFeedbackDialog(onComplete)
            }
        }
        dialog.show(fragmentManager, null)
    }

    internal fun handleResponse(flow: Flow, response: FeedbackDialogResponseFragment.Response) {
        // A DISMISS is neither logged nor acted on, so only MAYBE_LATER and SURE reach the
        // branches below.
        if (response == FeedbackDialogResponseFragment.Response.DISMISS) return
        when (flow) {
            Flow.EMAIL -> when (response) {
                FeedbackDialogResponseFragment.Response.MAYBE_LATER -> firebaseEventTracker.logNegativeReviewActionEvent(ReviewActionChoice.MAYBE_LATER)
                else -> {
                    // Since DISMISS returned early, this branch only sees SURE. The event is
                    // logged before the composer opens.
                    firebaseEventTracker.logNegativeReviewActionEvent(ReviewActionChoice.SURE)
                    actions.launchEmailComposer()
                }
            }
            Flow.STORE -> when (response) {
                FeedbackDialogResponseFragment.Response.MAYBE_LATER -> firebaseEventTracker.logPositiveReviewActionEvent(ReviewActionChoice.MAYBE_LATER)
                else -> {
                    firebaseEventTracker.logPositiveReviewActionEvent(ReviewActionChoice.SURE)
                    actions.launchPlayStoreForReview()
                }
            }
        }
    }

    /**
     * The flow for a given positive/negative selection in the rating dialog
     */
    private fun showResponseDialog(responseSentiment: ResponseSentiment, onComplete: () -> Unit) {
        // Each sentiment maps to one flow, which picks both the event kind and the action in
        // handleResponse.
        val flow = when (responseSentiment) {
            ResponseSentiment.NEGATIVE -> Flow.EMAIL
            ResponseSentiment.POSITIVE -> Flow.STORE
        }
        val resultDialog = FeedbackDialogResponseFragment(responseSentiment)
        // The flow is captured here so the result is logged as a negative or positive review
        // action to match the dialog shown. Every close ends in DISMISS, so onComplete runs once.
        resultDialog.onResult = { response ->
            handleResponse(flow, response)
            if (response == FeedbackDialogResponseFragment.Response.DISMISS) onComplete()
        }
        resultDialog.show(fragmentManager, null)
    }

    /**
     * Shows the positive side of the feedback response dialog
     */
    override fun showPositiveResponseFeedbackDialog(onComplete: () -> Unit) =
            showResponseDialog(ResponseSentiment.POSITIVE, onComplete)

    /**
     * Shows the negative side of the feedback response dialog
     */
    override fun showNegativeResponseFeedbackDialog(onComplete: () -> Unit) =
            showResponseDialog(ResponseSentiment.NEGATIVE, onComplete)

    /**
     * EMAIL pairs negative review events with the email composer. STORE pairs positive events with
     * the store review.
     */
    enum class Flow {
        EMAIL, STORE
    }
}
