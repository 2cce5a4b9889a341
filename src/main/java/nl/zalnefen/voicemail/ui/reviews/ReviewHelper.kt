/*
 * Records an event, then shows only the first of its reviews whose validator allows it, or reports
 * false when none does.
 */
package nl.zalnefen.voicemail.ui.reviews

import nl.zalnefen.voicemail.ui.reviews.events.ReviewEvent

class ReviewHelper {
    fun onEvent(event: ReviewEvent, onComplete: (Boolean) -> Unit) {
        event.increment()
        handleReviews(event.getReviews(), onComplete)
    }

    private fun handleReviews(reviews: List<Review>, onComplete: (Boolean) -> Unit) {
        reviews.forEach { review ->
            if (review.validator.shouldDisplay()) {
                review.display(onComplete)
                // Leaves handleReviews, so onComplete(false) is skipped once a review is shown.
                return
            }
        }
        onComplete(false)
    }
}
