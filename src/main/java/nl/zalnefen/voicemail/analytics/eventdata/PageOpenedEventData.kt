/*
 * Records navigation between two pages: createBundle stores both pages' names, and the event name
 * is built once, at construction, from the current page's string form, so one class yields a
 * separate event name for each destination page.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle
import nl.zalnefen.voicemail.utils.analytics.PageName

class PageOpenedEventData(
    private val previousPage: PageName,
    private val currentPage: PageName,
) : AnalyticsEventData {
    override val eventName: String = "PAGE_OPENED_$currentPage"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_PREVIOUS_PAGE, previousPage.name)
        bundle.putString(KEY_CURRENT_PAGE, currentPage.name)
        return bundle
    }

    companion object {
        const val KEY_PREVIOUS_PAGE = "previous_page"
        const val KEY_CURRENT_PAGE = "current_page"
    }
}
