/*
 * Loads the calendar accounts into the settings view model, asking for calendar permissions first
 * when they are missing.
 */
package nl.zalnefen.voicemail.ui.settings

import android.widget.Toast
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper

internal class InitCalendarDropDownLambda(private val settingsFragment: SettingsFragment) :
    () -> Unit {
    override fun invoke() {
        // With permission already granted, the accounts load at once and no prompt is shown.
        if (PermissionsHelper.hasCalendarPermissions(settingsFragment.requireContext())) {
            settingsFragment.vm.getCalendarAccounts(settingsFragment.requireContext())
        } else {
            // On grant the same load runs; on refusal a short toast says permissions are required
            // and nothing is loaded.
            PermissionsHelper.requestCalendarPermissions(
                settingsFragment.requireActivity(),
                {
                    settingsFragment.vm.getCalendarAccounts(settingsFragment.requireContext())
                },
                {
                    Toast.makeText(
                        settingsFragment.requireContext(),
                        settingsFragment.getString(R.string.permissions_required_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }
    }
}
