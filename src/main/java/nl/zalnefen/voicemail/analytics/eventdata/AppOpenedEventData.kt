/*
 * Builds the APP_OPENED analytics event from three constructor values: how the app was opened,
 * whether it was in the background, and an open count. createBundle writes each value under its
 * own key with a matching typed put.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class AppOpenedEventData(
    private val openType: OpenType,
    private val wasInBackground: Boolean,
    private val timesOpened: Long,
) : AnalyticsEventData {
    override val eventName = "APP_OPENED"
    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // Despite the key name, the value is the OpenType constant name, such as NONE or WEB_PAGE,
        // not a boolean.
        bundle.putString(KEY_OPENED_FROM_DEEPLINK, openType.name)
        bundle.putBoolean(KEY_WAS_IN_BACKGROUND, wasInBackground)
        // The open count is stored as a long, unlike the int counters of the other events.
        bundle.putLong(KEY_TIMES_OPENED, timesOpened)
        return bundle
    }

    /**
     * Values for parameter [KEY_OPENED_FROM_DEEPLINK]
     */
    enum class OpenType {
        NONE,
        INVITE,
        MEMO_SHARE,
        WEB_PAGE
    }

    companion object {
        const val KEY_OPENED_FROM_DEEPLINK = "opened_from_deeplink"
        const val KEY_WAS_IN_BACKGROUND = "app_was_in_background"
        const val KEY_TIMES_OPENED = "times_opened"
    }
}
