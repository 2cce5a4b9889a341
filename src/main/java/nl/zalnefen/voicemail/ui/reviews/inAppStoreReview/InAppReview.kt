/*
 * Runs the Play in-app review as two chained asynchronous steps. display asks the ReviewManager
 * for a ReviewInfo, and only if that request succeeds does it launch the review flow on the held
 * activity. onComplete is called once per display call: false if the request fails, and true once
 * the launch task finishes.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppStoreReview

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import nl.zalnefen.voicemail.ui.reviews.Review
import nl.zalnefen.voicemail.ui.reviews.ReviewValidator

/**
 * Implementation of the [Review] interface with the use of the PlayCore library
 */
class InAppReview(
    private val activity: Activity,
    override val validator: ReviewValidator
) : Review {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)

    override fun display(
        onComplete: (Boolean) -> Unit
    ) {
        requestReviewFlow(onComplete)
    }

    private fun requestReviewFlow(
        onComplete: (Boolean) -> Unit
    ) {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (!task.isSuccessful) {
                // A failed request never reaches the launch step, so false is the caller's only
                // signal here.
                onComplete(false)
                return@addOnCompleteListener
            }
            // We can get the ReviewInfo object
            val reviewInfo: ReviewInfo = task.result
            launchReviewFlow(reviewInfo, onComplete)
        }
    }

    private fun launchReviewFlow(
        reviewInfo: ReviewInfo,
        onComplete: (Boolean) -> Unit
    ) {
        // launch the flow
        val flow: Task<Void?> = reviewManager.launchReviewFlow(activity, reviewInfo)
        // The launch task's outcome is not read, so a finished flow reports true whether it
        // succeeded or failed.
        flow.addOnCompleteListener { _: Task<Void?>? ->
            onComplete(true)
        }
    }
}
