package nl.zalnefen.voicemail.ui.home.tabs

import nl.zalnefen.voicemail.utils.analytics.PageName

/**
 * Identifies one tab by its id, position and analytics page name.
 */
interface Tab {
    /** The id of this tab. */
    val id: Int

    /** The position of this tab. */
    val position: Int

    /** The name of the page presented. */
    val pageName: PageName
}
