/*
 * Records a page close with a duration, stored as an Int whose unit is not fixed here.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.utils.analytics.PageName

class PageClosedEventData(
    private val currentPage: PageName,
    private val duration: Int,
) : AnalyticsEventData {
    /**
     * The name embeds currentPage's string form, so the event name changes with the page, while
     * the bundle separately stores currentPage.name.
     */
    override val eventName: String = "PAGE_CLOSED_$currentPage"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_CURRENT_PAGE, currentPage.name)
        bundle.putInt(KEY_DURATION, duration)
        return bundle
    }

    companion object {
        const val KEY_CURRENT_PAGE = "current_page"
        const val KEY_DURATION = "duration"
    }
}
