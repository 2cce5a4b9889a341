/*
 * Acts as the review event for a sent memo: it keeps a use counter in the private feedback
 * preferences and offers two reviews in priority order. Both validators and the feedback dialog
 * review are built on the same preferences object that increment() updates. ReviewHelper calls
 * increment() before it checks the validators, so the checks see the new count.
 */
package nl.zalnefen.voicemail.ui.reviews.events

import android.app.Activity
import android.content.Context
import nl.zalnefen.voicemail.ui.reviews.Review
import nl.zalnefen.voicemail.ui.reviews.ReviewPreferences
import nl.zalnefen.voicemail.ui.reviews.ReviewValidator
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogPresenter
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogReview
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.HomeViewedFeedbackDialogValidator
import nl.zalnefen.voicemail.ui.reviews.inAppStoreReview.HomeViewedInAppReviewValidator
import nl.zalnefen.voicemail.ui.reviews.inAppStoreReview.InAppReview

class MemoSentReviewEvent(
    activity: Activity,
    feedbackDialogPresenter: FeedbackDialogPresenter
) : ReviewEvent {

    private val reviews: List<Review>
    /**
     * Opens the same private file name as ReviewPreferences.NAME, so both refer to one store.
     */
    private val preferences: ReviewPreferences = ReviewPreferences(
            activity.getSharedPreferences(
                    "feedback_module",
                    Context.MODE_PRIVATE
            )
    )

    init {
        val feedbackReviewValidator: ReviewValidator = HomeViewedFeedbackDialogValidator(
                preferences
        )
        val feedbackDialogReview: Review = FeedbackDialogReview(
                preferences,
                feedbackDialogPresenter,
                feedbackReviewValidator
        )
        val reviewValidator: ReviewValidator = HomeViewedInAppReviewValidator(preferences)
        val review: Review = InAppReview(activity, reviewValidator)
        // The order matters because ReviewHelper shows only the first allowed review, so the
        // feedback dialog takes priority over the in-app store review.
        reviews = listOf(feedbackDialogReview, review)
    }

    override fun getReviews(): List<Review> = reviews

    override fun increment() {
        // Reads the stored count and writes it back one higher, so 4 becomes 5.
        preferences.sentCount.value += 1
    }
}
