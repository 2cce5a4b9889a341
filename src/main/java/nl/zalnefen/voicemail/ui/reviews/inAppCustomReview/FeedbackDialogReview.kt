package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import nl.zalnefen.voicemail.ui.reviews.Review
import nl.zalnefen.voicemail.ui.reviews.ReviewPreferences
import nl.zalnefen.voicemail.ui.reviews.ReviewValidator

/**
 * In app feedback dialog commonly seen in mobile apps, which
 * asks the user how they feel about the app first before
 * determining whether or not to ask for a go to the play
 * store for a review or to send an email to the company.
 */
class FeedbackDialogReview(
        private val reviewPreferences: ReviewPreferences,
        private val feedbackDialogPresenter: FeedbackDialogPresenter,
        override val validator: ReviewValidator
): Review {
    /**
     * The "do not show again" option is always offered. Checking it sets isEnabled to false, which
     * stops HomeViewedFeedbackDialogValidator from showing this again. Completion always reports
     * true.
     */
    override fun display(onComplete: (Boolean) -> Unit) = feedbackDialogPresenter
            .showInitialFeedbackDialog(
                    showDoNotShowAgain = true,
                    doNotShowAgainResult = { isDoNotShowChecked -> reviewPreferences.isEnabled.value = !isDoNotShowChecked },
                    onComplete = { onComplete(true) })
}
