/*
 * Wraps one SettingsOptionAction as an analytics event: createBundle stores the enum constant's
 * name under KEY_ACTION, and eventName gives the fixed label.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

import nl.zalnefen.voicemail.analytics.parameter.SettingsOptionAction

class SettingsOptionActionEventData(private val action: SettingsOptionAction) : AnalyticsEventData {
    companion object {
        const val KEY_ACTION = "action"
    }

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // The constant's name is logged, so renaming a constant changes the recorded value.
        bundle.putString(KEY_ACTION, action.name)
        return bundle
    }

    override val eventName: String = "SETTINGS_ACTION_OPTION"

}
