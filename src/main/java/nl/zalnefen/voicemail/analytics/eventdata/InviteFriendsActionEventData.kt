/*
 * Builds the INVITE_FRIENDS_ACTION analytics event, logging the name of the chosen
 * InviteFriendsAction constant under the key "action".
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.InviteFriendsAction

class InviteFriendsActionEventData(
    private val action: InviteFriendsAction
) : AnalyticsEventData {

    override fun createBundle(): Bundle = Bundle().apply {
            // The enum name is logged, so renaming a constant changes the reported value.
            putString(KEY_ACTION, action.name)
        }

    override val eventName: String = "INVITE_FRIENDS_ACTION"

    companion object {
        const val KEY_ACTION = "action"
    }
}
