/*
 * Builds the INVITE_FRIENDS_SUCCESSFUL analytics event with the total invite count as one int
 * parameter.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class InvitationAcceptedEventData(
    private val totalInvites: Int
) : AnalyticsEventData {

    override fun createBundle(): Bundle = Bundle().apply {
        // apply runs the put and then returns the bundle itself.
        putInt(KEY_TOTAL_INVITES, totalInvites)
    }

    override val eventName: String = "INVITE_FRIENDS_SUCCESSFUL"

    companion object {
        const val KEY_TOTAL_INVITES = "total_invites"
    }
}
