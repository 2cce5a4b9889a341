/*
 * Records what was chosen in the quota-reached popup and which page opened it.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.analytics.parameter.PopupQuotaReachedActionChoice
import nl.zalnefen.voicemail.utils.analytics.PageName

class PopupActionQuotaReached(
    private val origin: PageName,
    private val action: PopupQuotaReachedActionChoice,
) : AnalyticsEventData {
    override val eventName: String = "POPUP_ACTION_QUOTA_REACHED"

    override fun createBundle(): Bundle {
        // apply returns the same Bundle after both puts, so the result holds origin and action as
        // their name strings.
        return Bundle().apply {
            putString(KEY_ORIGIN, origin.name)
            putString(KEY_ACTION, action.name)
        }
    }

    companion object {
        const val KEY_ORIGIN = "origin"
        const val KEY_ACTION = "action"
    }
}
