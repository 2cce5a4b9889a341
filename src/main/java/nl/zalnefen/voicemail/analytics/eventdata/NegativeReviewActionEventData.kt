/*
 * Wraps a negative-review choice for analytics; createBundle records the choice's name string
 * under the action key, so only the constant's name, not any other data it holds, is stored.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.ReviewActionChoice

class NegativeReviewActionEventData(
    private val action: ReviewActionChoice,
) : AnalyticsEventData {
    override val eventName = "NEGATIVE_REVIEW_ACTION"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_POSITIVE_REVIEW_ACTION, action.name)
        return bundle
    }

    companion object {
        const val KEY_POSITIVE_REVIEW_ACTION = "action"
    }
}
