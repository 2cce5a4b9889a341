/*
 * Drives the settings screen for a signed-in e-mail account through three cases: signing out,
 * deleting the account through its mailed link, and a deletion that fails because the backend is
 * down. Each test starts from AccountRun.signInWithEmail, which signs in with a link code taken
 * straight from the backend. That helper also stores the address, the EMAIL account type and the
 * COMPLETE state in preferences. Robolectric does not open started screens itself, so each test
 * reads the intent the app started with nextStarted and opens it with open. The order of
 * nextStarted calls must therefore follow the order in which the app starts screens.
 */
package nl.zalnefen.voicemail.ui.authentication

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AccountRun.app
import nl.zalnefen.voicemail.ui.authentication.AccountRun.nextStarted
import nl.zalnefen.voicemail.ui.authentication.AccountRun.open
import nl.zalnefen.voicemail.ui.authentication.AccountRun.preferences
import nl.zalnefen.voicemail.ui.authentication.AccountRun.waitUntil
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity
import nl.zalnefen.voicemail.ui.common.ConfirmationDialog
import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteEmailAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.email.delete.DeleteEmailAccountActivity
import nl.zalnefen.voicemail.ui.deletion.email.validation.EmailDeletionValidationActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 8 and 9 from the settings screen: signing out and deleting an e-mail account. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    /**
     * One backend serves the class; the per-test reset needs Backend.current to exist already.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Clears the signed-in user, the backend's data, the mail outbox and queued started activities
     * before each test.
     */
    @Before fun reset() = AccountRun.reset()

    /**
     * Opens settings and lets it run for a second in real and virtual time, so what it loads from
     * the backend has arrived before any button is clicked.
     */
    private fun settings(): SettingsActivity =
        open<SettingsActivity>(Intent(app, SettingsActivity::class.java)).also { AccountRun.settle(1000) }

    @Test
    fun signingOutReturnsToTheWelcomeScreen() {
        AccountRun.signInWithEmail("ann@example.org")
        val settings = settings()
        settings.findViewById<View>(R.id.signOutButton).performClick()
        // Sign-out asks first; the test waits for the ConfirmationDialog's view, then clicks its
        // positive button.
        waitUntil { settings.supportFragmentManager.fragments.any { it is ConfirmationDialog && it.view != null } }
        settings.supportFragmentManager.fragments.first { it is ConfirmationDialog }
            .requireView().findViewById<View>(R.id.dialog_custom_positive).performClick()

        // Sign-out returns through the splash; once the Firebase user is null, following that
        // splash with StartRun must end on the welcome screen.
        val splash = nextStarted()
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        waitUntil { FirebaseAuth.getInstance().currentUser == null }
        assertTrue(StartRun.follow(splash) is WelcomeActivity)
    }

    @Test
    fun anEmailAccountIsDeletedAfterItsMailLink() {
        AccountRun.signInWithEmail("ann@example.org")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val settings = settings()
        settings.findViewById<View>(R.id.deleteAccountButton).performClick()
        val confirm = open<DeleteEmailAccountConfirmActivity>(nextStarted())
        // The confirm screen's checkbox is ticked before the delete button is clicked.
        confirm.findViewById<CheckBox>(R.id.deleteAccountCheckbox).isChecked = true
        confirm.findViewById<View>(R.id.deleteButton).performClick()
        open<DeleteConfirmEmailActivity>(nextStarted())
        // Asking to delete mails a link to the stored address and records DELETE_EMAIL in
        // preferences.
        waitUntil { AccountRun.mailTo("ann@example.org") != null }
        assertEquals(AuthenticationState.DELETE_EMAIL, preferences.getCurrentAuthenticationState())

        // the link in the mail re-authenticates, then the account goes
        val validation = AccountRun.openLink(android.net.Uri.parse(AccountRun.linkIn(AccountRun.mailTo("ann@example.org")!!)))
        // The splash routes this link to the deletion validation screen rather than to the login
        // validation screen, and that screen then starts the deleting screen.
        assertTrue(validation is EmailDeletionValidationActivity)
        val delete = nextStarted()
        assertEquals(DeleteEmailAccountActivity::class.java.name, delete.component?.className)
        open<DeleteEmailAccountActivity>(delete)
        // By the time the deleted screen is started, the Firebase user, the backend's account for
        // uid and the stored address must all be gone.
        val deleted = open<AccountDeletedActivity>(nextStarted())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(Backend.current!!.accounts.accounts[uid])
        assertNull(preferences.registrationEmail)

        // OK on the deleted screen must lead to the login screen.
        deleted.findViewById<View>(R.id.okButton).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun aFailedDeletionKeepsTheUserSignedIn() {
        AccountRun.signInWithEmail("ann@example.org")
        // The port and folder are saved so the finally block can restart the same backend even if
        // an assertion fails, leaving one running for the next reset and the class teardown.
        val folder = Backend.current!!.folder
        val port = java.net.URI(Backend.current!!.baseUrl).port
        Backend.stop()
        try {
            // With no backend the deletion fails, and the screen must send the user to the
            // logged-in home.
            open<DeleteEmailAccountActivity>(Intent(app, DeleteEmailAccountActivity::class.java))
            assertEquals(LoggedInHomeActivity::class.java.name, nextStarted().component?.className)
            // Half a second of settling lets any late sign-out or preference change surface before
            // the user and the stored address are checked.
            AccountRun.settle(500)
            assertNotNull(FirebaseAuth.getInstance().currentUser)
            assertEquals("ann@example.org", preferences.registrationEmail)
        } finally {
            Backend.start(port, folder)
        }
    }
}
