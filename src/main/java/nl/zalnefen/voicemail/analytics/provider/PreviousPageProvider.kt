package nl.zalnefen.voicemail.analytics.provider

import nl.zalnefen.voicemail.utils.analytics.PageName

/** A small custom class for determining the previous page. */
object PreviousPageProvider {
    /** The previous [PageName], or [PageName.UNKNOWN_ORIGIN] when unknown. */
    var previousPageName: PageName = PageName.UNKNOWN_ORIGIN
}
