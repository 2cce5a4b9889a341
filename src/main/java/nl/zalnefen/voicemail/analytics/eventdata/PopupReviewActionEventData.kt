/*
 * Records an InitialReviewActionChoice from the review popup with an occurrence count; the action
 * key string equals the one used by the positive and negative review events, so all three share a
 * parameter name.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.InitialReviewActionChoice

class PopupReviewActionEventData(
    private val action: InitialReviewActionChoice,
    private val timesOccurred: Int,
) : AnalyticsEventData {
    override val eventName: String = "POPUP_REVIEW_ACTION"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_INITIAL_REVIEW_ACTION, action.name)
        bundle.putInt(KEY_TIMES_OCCURRED, timesOccurred)
        return bundle
    }

    companion object {
        const val KEY_INITIAL_REVIEW_ACTION = "action"
        const val KEY_TIMES_OCCURRED = "times_occurred"
    }
}
