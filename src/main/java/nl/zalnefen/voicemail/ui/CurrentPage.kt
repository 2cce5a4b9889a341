/*
 * Pairs a page name with its logging flag, and the flag defaults to not logged.
 */
package nl.zalnefen.voicemail.ui

import nl.zalnefen.voicemail.utils.analytics.PageName

data class CurrentPage(val name: PageName, val shouldBeLoggedForPageEvents: Boolean = false)
