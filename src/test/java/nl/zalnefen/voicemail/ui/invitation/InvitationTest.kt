/*
 * Runs the invite flow end to end under Robolectric against a stub backend that lives for the
 * whole class. The inviter opens the settings and taps share, and the test pulls the accept-invite
 * link out of the chooser's text. A second account then signs in, opens the link through the
 * splash screen and accepts the terms. The test passes once the backend lists the friend under the
 * inviter's invited users and the home screen shows the free-memos dialog; the inviter's uid must
 * be read before the friend signs in, since uid() reads the current Firebase user.
 */
package nl.zalnefen.voicemail.ui.invitation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import nl.zalnefen.voicemail.ui.terms.TermsDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.settings.SettingsRun
import nl.zalnefen.voicemail.ui.settings.SettingsRun.app
import nl.zalnefen.voicemail.ui.settings.SettingsRun.idle
import nl.zalnefen.voicemail.ui.settings.SettingsRun.openSettings
import nl.zalnefen.voicemail.ui.settings.SettingsRun.uid
import nl.zalnefen.voicemail.ui.settings.SettingsRun.until
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.ui.dialog.factory.FreeInviteMemosDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Invite friends: the inviter shares a link from the settings, a friend opens it after signing in. */
@RunWith(RobolectricTestRunner::class)
class InvitationTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    @Test
    fun aSharedInviteLinkIsAcceptedByAFriendAndCountedForTheInviter() {
        val settings = openSettings("inviter@example.org").get()
        val inviter = uid()
        settings.findViewById<View>(R.id.shareButton).performClick()
        var chooser: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so the first non-null one
        // is kept in chooser rather than read a second time.
        until { shadowOf(settings).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Takes the first whitespace-free run that holds /accept-invite/, so the message words
        // around the link do not matter: in "join x/accept-invite/U/k now" it finds
        // "x/accept-invite/U/k".
        val link = Regex("""\S+/accept-invite/\S+""").find(text)!!.value
        assertTrue(link.contains("/accept-invite/$inviter/"))

        // the friend signs in, then opens the link
        SettingsRun.signIn("friend@example.org")
        val home = StartRun.follow(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, SplashActivity::class.java), 3)
        // a new user accepts the terms first; then the pending invite is accepted
        until { (home as FragmentActivity).supportFragmentManager.fragments.any { it is TermsDialog } }
        val terms = (home as FragmentActivity).supportFragmentManager.fragments.first { it is TermsDialog }.requireView()
        terms.findViewById<CheckBox>(R.id.termsAndConditionsCheckBox).isChecked = true
        terms.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = true
        terms.findViewById<View>(R.id.continueButton).performClick()
        // uid() now gives the friend's uid, so this path is the friend's entry under the inviter.
        until { Backend.current!!.data.get("users/$inviter/invitedUsers/${uid()}") != null }
        until { home.supportFragmentManager.fragments.any { it is FreeInviteMemosDialog } }
    }
}
