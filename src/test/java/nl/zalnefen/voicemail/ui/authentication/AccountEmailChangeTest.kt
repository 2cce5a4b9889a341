/*
 * Runs the account email screens against a backend started once per class, with AccountRun reset
 * before each test. The setup tests type an address twice on the primary email screen and check
 * the user, the preferences and any dialog. The change tests ask the view model to change the main
 * address, take the link from the mail the backend sends, and open it. Each opened link starts the
 * splash, canceled or failed screen, and nextStarted returns that started intent in order.
 */
package nl.zalnefen.voicemail.ui.authentication

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import kotlinx.android.synthetic.main.activity_setup_primary_email.*
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AccountRun.app
import nl.zalnefen.voicemail.ui.authentication.AccountRun.nextStarted
import nl.zalnefen.voicemail.ui.authentication.AccountRun.open
import nl.zalnefen.voicemail.ui.authentication.AccountRun.preferences
import nl.zalnefen.voicemail.ui.authentication.AccountRun.waitUntil
import nl.zalnefen.voicemail.ui.authentication.login.EmailErrorEditText
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailActivity_
import nl.zalnefen.voicemail.ui.authentication.updateverification.canceled.CanceledRequestActivity_
import nl.zalnefen.voicemail.ui.authentication.updateverification.error.FailedUpdateActivity_
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailActivity
import nl.zalnefen.voicemail.ui.recipients.NoRecipientsButtonsSectionFragment
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.widget.CustomDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 4 and 5: the primary address set up from home, and a main address change confirmed from its mail link. */
@RunWith(RobolectricTestRunner::class)
class AccountEmailChangeTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * AccountRun.reset() runs before each test.
     */
    @Before fun reset() = AccountRun.reset()

    /**
     * Sets the text in the inner edit field, then fires the Next action as the keyboard would
     * after typing.
     */
    private fun type(field: EmailErrorEditText, email: String) {
        val edit = field.findViewById<EditText>(R.id.emailAddressEditText)
        edit.setText(email)
        edit.onEditorAction(EditorInfo.IME_ACTION_NEXT)
    }

    private fun submit(email: String): SetupPrimaryEmailActivity {
        // submit() types the same address into both fields before tapping submit.
        val setup = open<SetupPrimaryEmailActivity>(Intent(app, SetupPrimaryEmailActivity::class.java))
        // Lets the freshly opened screen settle before typing.
        AccountRun.settle(300)
        type(setup.emailErrorEditText, email)
        type(setup.confirmEmailErrorEditText, email)
        setup.submitButton.performClick()
        return setup
    }

    @Test
    fun sendingWithoutARecipientSetsUpThePrimaryAddress() {
        AccountRun.signInAnonymously()
        val home = open<AnonymousHomeActivity>(Intent(app, AnonymousHomeActivity::class.java))
        // The buttons fragment is attached asynchronously; with no recipients it must be this
        // type, and it must have a view.
        waitUntil { (home.buttonsFragment as? NoRecipientsButtonsSectionFragment)?.view != null }
        // the send-to-e-mail button's inner button carries its click listener
        home.buttonsFragment!!.requireView().findViewById<View>(R.id.sendMemoToEmailButton).performClick()
        // The tap starts the setup screen rather than sending.
        val next = nextStarted()
        assertEquals(SetupPrimaryEmailActivity::class.java.name, next.component?.className)

        val setup = submit("ann@example.org")
        // The screen finishes itself once the backend accepts the address.
        waitUntil { setup.isFinishing }
        // RESULT_OK tells the caller the address was set up.
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        val user = FirebaseAuth.getInstance().currentUser!!
        // The anonymous user is turned into an email account rather than replaced.
        assertFalse(user.isAnonymous)
        assertEquals("ann@example.org", user.email)
        assertEquals("ann@example.org", preferences.registrationEmail)
        // With the address registered, the authentication state is COMPLETE.
        assertEquals(AuthenticationState.COMPLETE, preferences.getCurrentAuthenticationState())
    }

    @Test
    fun aMalformedAddressTypedTwiceCannotBeSubmitted() {
        AccountRun.signInAnonymously()
        val setup = open<SetupPrimaryEmailActivity>(Intent(app, SetupPrimaryEmailActivity::class.java))
        AccountRun.settle(300)
        type(setup.emailErrorEditText, "ann.example.org")
        type(setup.confirmEmailErrorEditText, "ann.example.org")
        // Both fields match but lack an @, so submit stays disabled.
        assertFalse(setup.submitButton.isEnabled)
    }

    @Test
    fun anAddressInUseShowsItsDialog() {
        // A second, non-anonymous account already holds this address in the backend.
        Backend.current!!.accounts.create().apply { email = "taken@example.org"; anonymous = false }
        AccountRun.signInAnonymously()
        val setup = submit("taken@example.org")
        // The dialog fragment is added asynchronously after the backend refuses.
        waitUntil { setup.supportFragmentManager.fragments.any { it is CustomDialog } }
        val dialog = setup.supportFragmentManager.fragments.first { it is CustomDialog }
        // The dialog is identified by its visible title text.
        assertTrue(StartRun.visibleTexts(dialog.requireView()).contains(setup.getString(R.string.email_in_use_title)))
        // The screen stays open and the user stays anonymous, so nothing was changed.
        assertFalse(setup.isFinishing)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }

    /** What the settings' address screen does: the backend mails a link to confirm the new address. */
    private fun requestChange(email: String): Uri {
        (app as App).mKnownViewModels.emailAddressesViewViewModel.get().updatePrimaryEmail(email)
        // The mail reaches the backend asynchronously, so the test waits for it.
        waitUntil { AccountRun.mailTo(email) != null }
        // The link is read out of the mail's text.
        return Uri.parse(AccountRun.linkIn(AccountRun.mailTo(email)!!))
    }

    @Test
    fun theChangeLinkConfirmsTheNewAddressAndRestarts() {
        AccountRun.signInWithEmail("ann@example.org")
        // openLink returns the activity the link opened.
        val verification = AccountRun.openLink(requestChange("anne@example.org"))
        assertTrue(verification is UpdatingMainEmailActivity_)
        // A confirmed change restarts the app at the splash screen.
        assertEquals(SplashActivity::class.java.name, nextStarted().component?.className)
        assertEquals("anne@example.org", FirebaseAuth.getInstance().currentUser!!.email)
        // The stored registration email follows the new address.
        assertEquals("anne@example.org", preferences.registrationEmail)
    }

    @Test
    fun anUsedLinkShowsTheCanceledScreen() {
        AccountRun.signInWithEmail("ann@example.org")
        val link = requestChange("anne@example.org")
        // The first use confirms the change.
        AccountRun.openLink(link)
        // Consumes the restart intent, so the next nextStarted returns what the second use
        // started.
        nextStarted()
        // The same link again, now already used.
        AccountRun.openLink(link)
        assertEquals(CanceledRequestActivity_::class.java.name, nextStarted().component?.className)
        // The change made by the first use stays in place.
        assertEquals("anne@example.org", FirebaseAuth.getInstance().currentUser!!.email)
    }

    @Test
    fun anotherFailureShowsTheFailedScreenWhoseRetryReplaysTheLink() {
        AccountRun.signInWithEmail("ann@example.org")
        val link = requestChange("anne@example.org")
        // meanwhile another account took the address
        Backend.current!!.accounts.create().apply { email = "anne@example.org"; anonymous = false }
        AccountRun.openLink(link)
        val failed = nextStarted()
        // This failure is not an already-used link, so the failed screen opens, not the canceled
        // one.
        assertEquals(FailedUpdateActivity_::class.java.name, failed.component?.className)
        // The failed screen gets the link as its data, which is what lets it retry.
        assertEquals(link, failed.data)
        // The account keeps its old address.
        assertEquals("ann@example.org", FirebaseAuth.getInstance().currentUser!!.email)

        // The failed screen is built from its intent, and its retry button is tapped.
        open<FailedUpdateActivity_>(failed).findViewById<View>(R.id.tryAgainButton).performClick()
        val retry = nextStarted()
        assertEquals(UpdatingMainEmailActivity_::class.java.name, retry.component?.className)
        // The retry opens the updating screen again with the same link.
        assertEquals(link, retry.data)
    }
}
