package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

/**
 * Defines the event name and the parameter bundle that are logged for an analytics event.
 */
interface AnalyticsEventData {
    /**
     * Each implementation here returns a fixed upper-case constant as the event name.
     */
    val eventName: String
    /**
     * Each implementation builds a new Bundle on every call.
     */
    fun createBundle(): Bundle
}
