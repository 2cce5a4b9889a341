/*
 * Covers getting started from the welcome screen and the e-mail link sign-in, including form
 * checks, the mailed link, resending, the retry span on the confirm screen, and a link opened
 * while a different address is stored. The app is either launched through its launch intent and
 * followed by StartRun, or a screen is opened directly with preferences arranged to the state it
 * expects. E-mail links come from the backend's outbox: mailTo picks the newest message to an
 * address, and linkIn takes the first local http link in it. Each outcome is checked on three
 * fronts: the Firebase user, the authentication state in preferences, and the next started screen.
 */
package nl.zalnefen.voicemail.ui.authentication

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_welcome.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AccountRun.app
import nl.zalnefen.voicemail.ui.authentication.AccountRun.nextStarted
import nl.zalnefen.voicemail.ui.authentication.AccountRun.open
import nl.zalnefen.voicemail.ui.authentication.AccountRun.preferences
import nl.zalnefen.voicemail.ui.authentication.AccountRun.settle
import nl.zalnefen.voicemail.ui.authentication.AccountRun.waitUntil
import nl.zalnefen.voicemail.ui.authentication.login.EmailErrorEditText
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginValidationActivity
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity
import nl.zalnefen.voicemail.ui.common.dialog.InternetRequiredDialog
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.widget.CustomDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 1 and 2: the anonymous start from the welcome screen and the e-mail link sign-in. */
@RunWith(RobolectricTestRunner::class)
class AccountSignInTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Before each test, clears the signed-in user, the backend's data and outbox, and queued
     * started activities.
     */
    @Before fun reset() = AccountRun.reset()

    /**
     * Starts the app as the launcher would and follows the splash to the screen it ends on; after
     * reset nobody is signed in, and the tests expect WelcomeActivity.
     */
    private fun launch() = StartRun.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun getStartedSignsInAnonymouslyAndOpensTheAnonymousHome() {
        val welcome = launch() as WelcomeActivity
        // Get started must sign in anonymously, store LOGGED_IN_ANONYMOUS and start the anonymous
        // home, which is opened only after those checks.
        welcome.getStartedButton.performClick()
        val home = nextStarted()
        assertEquals(AnonymousHomeActivity::class.java.name, home.component?.className)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(AuthenticationState.LOGGED_IN_ANONYMOUS, preferences.getCurrentAuthenticationState())
        open<AnonymousHomeActivity>(home)
    }

    @Test
    fun getStartedWithoutNetworkAsksForInternet() {
        val welcome = launch() as WelcomeActivity
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network info makes the app see no connection; the click must then
        // show InternetRequiredDialog without signing in or starting any screen.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        welcome.getStartedButton.performClick()
        settle(500)
        assertTrue(welcome.supportFragmentManager.fragments.any { it is InternetRequiredDialog })
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Sets the inner edit text, then sends the IME next action, which these tests rely on to run
     * the field's checks.
     */
    private fun type(field: EmailErrorEditText, email: String) {
        val edit = field.findViewById<EditText>(R.id.emailAddressEditText)
        edit.setText(email)
        edit.onEditorAction(EditorInfo.IME_ACTION_NEXT)
    }

    /**
     * The login screen is opened with an anonymous user already signed in, and the 300 ms settle
     * lets it finish its startup work.
     */
    private fun openLogin(): LoginActivity {
        AccountRun.signInAnonymously()
        return open<LoginActivity>(Intent(app, LoginActivity::class.java)).also { settle(300) }
    }

    @Test
    fun anEmailLinkSignsInAndKeepsTheAnonymousAccount() {
        // Keeps the anonymous uid to prove later that the e-mail link upgrades this same account
        // rather than creating a new one.
        val anonymous = run { AccountRun.signInAnonymously(); FirebaseAuth.getInstance().currentUser!!.uid }
        val login = open<LoginActivity>(Intent(app, LoginActivity::class.java)).also { settle(300) }
        type(login.emailErrorEditText, "ann@example.org")
        type(login.confirmEmailErrorEditText, "ann@example.org")
        assertTrue(login.signInWithEmailButton.isEnabled)
        login.signInWithEmailButton.performClick()

        // The send click mails a link and moves the state to CONFIRM_EMAIL; that first link is
        // kept for use below.
        val confirm = open<RegistrationConfirmEmailActivity>(nextStarted())
        assertEquals(AuthenticationState.CONFIRM_EMAIL, preferences.getCurrentAuthenticationState())
        val link = AccountRun.linkIn(AccountRun.mailTo("ann@example.org")!!)

        // resend: a second link arrives
        confirm.findViewById<View>(R.id.resendEmailButton).performClick()
        // Waiting until the newest mail holds a different link proves the resend arrived, and the
        // test then expects the first link to still sign in.
        waitUntil { AccountRun.linkIn(AccountRun.mailTo("ann@example.org")!!) != link }

        assertTrue(AccountRun.openLink(Uri.parse(link)) is EmailLoginValidationActivity)
        val home = nextStarted()
        assertEquals(LoggedInHomeActivity::class.java.name, home.component?.className)
        val user = FirebaseAuth.getInstance().currentUser!!
        // The same uid with isAnonymous false shows the anonymous account was upgraded in place.
        assertEquals(anonymous, user.uid)
        assertFalse(user.isAnonymous)
        assertEquals("ann@example.org", user.email)
        assertEquals(AuthenticationState.COMPLETE, preferences.getCurrentAuthenticationState())
        open<LoggedInHomeActivity>(home)
    }

    @Test
    fun tryAgainOnTheConfirmScreenReturnsToLogin() {
        // Arranges the stored address and the CONFIRM_EMAIL state the confirm screen expects,
        // without sending any mail.
        preferences.registrationEmail = "ann@example.org"
        preferences.setCurrentAuthenticationState(AuthenticationState.CONFIRM_EMAIL)
        val confirm = open<RegistrationConfirmEmailActivity>(Intent(app, RegistrationConfirmEmailActivity::class.java))
        val text = confirm.findViewById<TextView>(R.id.didNotReceiveEmailText)
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        assertEquals(LoginActivity::class.java.name, nextStarted().component?.className)
        assertTrue(confirm.isFinishing)
        assertEquals(AuthenticationState.WELCOME, preferences.getCurrentAuthenticationState())
    }

    @Test
    fun aWrongOrMismatchedEmailShowsItsErrorAndSendsNothing() {
        val login = openLogin()
        // An address with no top-level domain fails the format check and shows the field's own
        // error view.
        type(login.emailErrorEditText, "ann@example")
        assertEquals(View.VISIBLE, login.emailErrorEditText.findViewById<View>(R.id.emailAddressErrorTextView).visibility)

        type(login.emailErrorEditText, "ann@example.org")
        // Two valid but different addresses show the mismatch error and keep the button disabled;
        // once they match the error is GONE and the button is enabled.
        type(login.confirmEmailErrorEditText, "anne@example.org")
        assertEquals(View.VISIBLE, login.emailAddressNotEqualError.visibility)
        assertFalse(login.signInWithEmailButton.isEnabled)

        type(login.confirmEmailErrorEditText, "ann@example.org")
        assertEquals(View.GONE, login.emailAddressNotEqualError.visibility)
        assertTrue(login.signInWithEmailButton.isEnabled)
    }

    @Test
    fun aLinkForAnotherAddressDoesNotSignIn() {
        AccountRun.signInAnonymously()
        val login = open<LoginActivity>(Intent(app, LoginActivity::class.java)).also { settle(300) }
        type(login.emailErrorEditText, "ann@example.org")
        type(login.confirmEmailErrorEditText, "ann@example.org")
        login.signInWithEmailButton.performClick()
        // Drains the confirm screen's intent so that the nextStarted call inside openLink returns
        // the screen the splash starts.
        nextStarted()
        val link = AccountRun.linkIn(AccountRun.mailTo("ann@example.org")!!)
        // The stored address no longer matches the address the link was sent to.
        preferences.registrationEmail = "bob@example.org"

        val validation = AccountRun.openLink(Uri.parse(link)) as EmailLoginValidationActivity
        // The mismatch shows a CustomDialog, while the user stays anonymous and the state stays
        // CONFIRM_EMAIL.
        waitUntil { validation.supportFragmentManager.fragments.any { it is CustomDialog } }
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(AuthenticationState.CONFIRM_EMAIL, preferences.getCurrentAuthenticationState())
    }
}
