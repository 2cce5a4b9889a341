/*
 * Builds the APP_CLOSED analytics event with one string parameter: the page the app was closed
 * from.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.utils.analytics.PageName

class AppClosedEventData(val origin: PageName) : AnalyticsEventData {
    override val eventName = "APP_CLOSED"
    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // The enum constant's name is logged, so renaming a PageName constant changes the reported
        // value.
        bundle.putString(KEY_ORIGIN, origin.name)
        return bundle
    }

    companion object {

    const val KEY_ORIGIN = "origin"
    }
}
