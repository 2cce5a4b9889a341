/*
 * Records an external share in the settings view model on every broadcast it gets, without reading
 * the intent.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class InvitationShareReceiver(private val settingsFragment: SettingsFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        settingsFragment.vm.logExternalShare()
    }
}
