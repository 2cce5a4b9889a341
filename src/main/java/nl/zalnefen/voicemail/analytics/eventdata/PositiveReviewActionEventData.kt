/*
 * Wraps a positive-review choice; createBundle stores the choice's name under action, the same key
 * the negative-review event uses, so the two differ only by event name.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.ReviewActionChoice

class PositiveReviewActionEventData(
    private val action: ReviewActionChoice,
) : AnalyticsEventData {
    override val eventName = "POSITIVE_REVIEW_ACTION"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_POSITIVE_REVIEW_ACTION, action.name)
        return bundle
    }

    companion object {
        const val KEY_POSITIVE_REVIEW_ACTION = "action"
    }
}
