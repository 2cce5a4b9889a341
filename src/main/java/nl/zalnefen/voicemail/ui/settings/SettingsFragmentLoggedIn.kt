/*
 * Settings screen for signed-in users with a bottom buttons section, initialised on each start and
 * watched for sign-out. Signing out clears notifications, signs out through the view model and
 * restarts at the splash screen.
 */
package nl.zalnefen.voicemail.ui.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import javax.inject.Inject
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSection
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSectionViewModel
import nl.zalnefen.voicemail.ui.splash.SplashActivity

open class SettingsFragmentLoggedIn : SettingsFragment(R.layout.fragment_settings) {

    /**
     * Set by injection; while null, initialisation is skipped but sign-out is still observed.
     */
    @JvmField
    @Inject
    var bottomButtonsSectionViewModel: BottomButtonsSectionViewModel? = null

    /**
     * Looked up lazily, at the first sign-out, from the application context.
     */
    private val notificationManager: NotificationManager by lazy {
        requireActivity().applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStart() {
        super.onStart()
        initBottomButtonsSection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(this.view!!.findViewById<BottomButtonsSection>(R.id.bottomButtons))
    }

    private fun initBottomButtonsSection() {
        bottomButtonsSectionViewModel?.let {
            view!!.findViewById<BottomButtonsSection>(R.id.bottomButtons).initialize(it, requireActivity(), this, helpers)
        }
        view!!.findViewById<BottomButtonsSection>(R.id.bottomButtons).signOut.observe(this, signOutObserver)
    }

    // One function instance, so the observe on each start is ignored once it is registered.
    private val signOutObserver = { signOut() }

    private fun signOut() {
        notificationManager.cancelAll()
        vm.signOut()
        // finishAffinity closes this activity and those below it in its task before the splash
        // screen starts.
        requireActivity().finishAffinity()
        val intent = Intent(requireContext(), SplashActivity::class.java)
        startActivity(intent)
    }

    override val isAnonymous: Boolean = false
}
