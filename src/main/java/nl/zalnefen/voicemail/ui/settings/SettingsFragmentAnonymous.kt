/*
 * Settings screen for anonymous users, using its own layout and showing the email addresses
 * section only while the view model reports a primary recipient.
 */
package nl.zalnefen.voicemail.ui.settings

import android.os.Bundle
import android.view.View
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesView

open class SettingsFragmentAnonymous : SettingsFragment(R.layout.fragment_settings_anonymous) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLivedata()
        // The observer is registered before this request, and it sets the section's visibility
        // from each reported value.
        vm.requestHasPrimaryRecipient()
    }

    private fun observeLivedata() {
        observe(vm.hasPrimaryRecipient) { hasPrimaryRecipient ->
            val emailAddressesView = view!!.findViewById<EmailAddressesView>(R.id.emailAddressesView)
            emailAddressesView.setVisibility(hasPrimaryRecipient.asVisibility())
        }
    }

    override val isAnonymous: Boolean = true
}
