/*
 * Shows the three feedback dialogs, initial, positive and negative, and calls onComplete once each
 * one has finished.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

interface FeedbackDialogPresenter {

    fun showInitialFeedbackDialog(
        showDoNotShowAgain: Boolean = true,
        doNotShowAgainResult: (Boolean) -> Unit = {},
        onComplete: () -> Unit = {}
    )

    fun showPositiveResponseFeedbackDialog(onComplete: () -> Unit = {})

    fun showNegativeResponseFeedbackDialog(onComplete: () -> Unit = {})

}
