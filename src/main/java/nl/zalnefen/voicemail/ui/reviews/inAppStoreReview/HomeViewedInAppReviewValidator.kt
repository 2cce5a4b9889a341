package nl.zalnefen.voicemail.ui.reviews.inAppStoreReview

import nl.zalnefen.voicemail.ui.reviews.ReviewPreferences
import nl.zalnefen.voicemail.ui.reviews.ReviewValidator

/**
 * [ReviewValidator] that validates that the sent count is a multiple of [INTERVAL]
 *
 * If so, it will display the in app review
 */
class HomeViewedInAppReviewValidator(
    private val preferences: ReviewPreferences
) : ReviewValidator {
    companion object {
        private const val INTERVAL = 80
    }

    /**
     * Is true at sent counts 0, 80, 160 and so on, so a count of 0 also qualifies.
     */
    override fun shouldDisplay() = preferences.sentCount.value % INTERVAL == 0
}
