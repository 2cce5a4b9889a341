package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.utils.analytics.PageName

/**
 * In parameter [KEY_ORIGIN] the type of origin is stored in the form of [PageName]
 */
class InvitedUserPopupShownEventData(private val origin: PageName) : AnalyticsEventData {

    override fun createBundle(): Bundle = Bundle().apply {
            // The PageName constant name is logged, so renaming a constant breaks continuity in
            // reports.
            putString(KEY_ORIGIN, origin.name)
        }

    override val eventName: String = "INVITED_USER_POPUP"

    companion object {
        const val KEY_ORIGIN = "origin"
    }
}
