/*
 * Records that the quota-reached popup was shown, keeping only the origin page's name, under the
 * same origin key used by the matching action event.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.utils.analytics.PageName

class PopupOpenQuotaReached(
    private val origin: PageName,
) : AnalyticsEventData {
    override val eventName: String = "POPUP_OPENED_QUOTA_REACHED"

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString(KEY_ORIGIN, origin.name)
        }
    }

    companion object {
        const val KEY_ORIGIN = "origin"
    }
}
