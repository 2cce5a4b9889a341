/*
 * Builds the FIRST_MEMO_SENT_ACTION analytics event with one string parameter: the name of the
 * chosen FirstMemoActionChoice constant.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.FirstMemoActionChoice

class FirstMemoSentEventData(private val actionChoice: FirstMemoActionChoice) : AnalyticsEventData {
    override fun createBundle(): Bundle = Bundle().apply {
            putString(KEY_FIRST_MEMO_SENT_ACTION, actionChoice.name)
        }

    override val eventName: String = "FIRST_MEMO_SENT_ACTION"

    companion object {
        /**
         * The key "action" is also used by InviteFriendsActionEventData; the two events are told
         * apart by eventName.
         */
        const val KEY_FIRST_MEMO_SENT_ACTION = "action"
    }
}
