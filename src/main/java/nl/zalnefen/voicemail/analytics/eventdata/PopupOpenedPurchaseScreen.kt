/*
 * Records the purchase popup being shown, from which page and with a times-shown count supplied by
 * the caller; createBundle stores the page name and that count.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.utils.analytics.PageName

class PopupOpenedPurchaseScreen(
    private val origin: PageName,
    private val timesShown: Int,
) : AnalyticsEventData {
    override val eventName = "POPUP_OPENED_PURCHASE_SCREEN"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_ORIGIN, origin.name)
        bundle.putInt(KEY_TIMES_SHOWN, timesShown)
        return bundle
    }

    companion object {
        const val KEY_ORIGIN = "origin"
        const val KEY_TIMES_SHOWN = "times_shown"
    }
}
