package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import nl.zalnefen.voicemail.ui.reviews.ReviewPreferences
import nl.zalnefen.voicemail.ui.reviews.ReviewValidator

/**
 * Represents the criteria for when a [FeedbackDialogReview] should be presented to a user after opening the home screen
 */
class HomeViewedFeedbackDialogValidator(private val preferences: ReviewPreferences): ReviewValidator {
    override fun shouldDisplay(): Boolean {
        val reviewRequests = preferences.sentCount.value
        val isEnabled = preferences.isEnabled.value
        // Only an exact match counts: a sentCount of 110 shows the dialog, 111 does not, and
        // nothing past 660 does.
        return isEnabled && INTERVALS.contains(reviewRequests)
    }
    companion object {
        /**
         * Every 110 requests, six times in all.
         */
        val INTERVALS = arrayOf(110, 220, 330, 440, 550, 660)
    }
}
