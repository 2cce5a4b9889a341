/*
 * Signs in through each provider's button on the login screen, then deletes the account from
 * settings. It then checks that the backend account and the Firebase user are gone and that the
 * state is no longer COMPLETE. Unlike the other account tests, it starts a new backend before each
 * test and signs out and stops it after, so no reset helper is used. Provider screens are answered
 * through SignInSteps: answer returns a result to the screen started for one, nextScreen skips
 * intents without a component, and browserPage finds the page opened for the LinkedIn flow. Each
 * flow runs sign-in, askToDelete, re-authentication with the same account, then confirmAndDelete.
 */
package nl.zalnefen.voicemail.ui.authentication.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.stubs.linkedin.StandInLinkedIn
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.answer
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.await
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.browserPage
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.nextScreen
import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteFacebookAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteGoogleAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteLinkedInAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteGoogleAccountActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.validation.LinkedInDeletionValidationActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSection
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Deleting a Google, Facebook or LinkedIn account from the settings: re-authentication, confirmation, deletion, login. */
@RunWith(RobolectricTestRunner::class)
class SocialAccountDeletionTest {

    /**
     * Getters, so each use reads the current application and Firebase instance, and builds a new
     * Preferences wrapper over the same shared preferences file.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val auth get() = FirebaseAuth.getInstance()
    private val preferences get() = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))

    /**
     * Work manager is started before the backend; after each test, signing out before stopping the
     * backend keeps a user from carrying over.
     */
    @Before fun start() { Device.startWorkManager(); Backend.start() }
    @After fun stop() { auth.signOut(); Backend.stop() }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent, expected: Class<out Activity>? = null): Activity {
        expected?.let { assertEquals(it.name, intent.component?.className) }
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Signs in on the login screen with [button]'s provider, answering its sign-in screen with [account]. */
    private fun signIn(button: Int, account: (Intent) -> Intent): String {
        // The login screen is reached as an anonymous user; the provider's screen is answered with
        // account, must lead to the logged-in home, and the new uid is returned.
        auth.signInAnonymously()
        Device.idleUntil(what = "anonymous user") { auth.currentUser != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(button).performClick()
        answer(login, account)
        assertEquals(LoggedInHomeActivity::class.java.name, nextScreen().component?.className)
        return auth.currentUser!!.uid
    }

    /** Settings → delete account → the provider's dialog → sign in again. */
    private fun askToDelete(button: Int): Activity {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Waits until the bottom buttons' view model holds the account type before clicking
        // delete; the dialog used is the first DialogFragment, and its view must exist before its
        // provider button is clicked.
        await { settings.findViewById<BottomButtonsSection>(R.id.bottomButtons)?.vm?.accountOfType?.value }
        settings.findViewById<View>(R.id.deleteAccountButton).performClick()
        val dialog = await { settings.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        await { dialog.view }.findViewById<View>(button).performClick()
        return settings
    }

    /** Confirms on [confirm]; the deletion runs and the account-deleted screen leads to the login. */
    private fun confirmAndDelete(confirm: Activity, uid: String) {
        // performClick ticks the checkbox; delete then starts the deleting screen, which is
        // opened, and after it the account-deleted screen.
        confirm.findViewById<CheckBox>(R.id.deleteAccountCheckbox).performClick()
        confirm.findViewById<View>(R.id.deleteButton).performClick()
        open(nextScreen())
        val deleted = open(nextScreen(), AccountDeletedActivity::class.java)
        // Deletion must have removed the backend account and the Firebase user and left a state
        // other than COMPLETE; OK then leads to login.
        assertFalse(Backend.current!!.accounts.accounts.containsKey(uid))
        assertNull(auth.currentUser)
        assertFalse(preferences.getCurrentAuthenticationState() == AuthenticationState.COMPLETE)
        deleted.findViewById<View>(R.id.okButton).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen().component?.className)
    }

    @Test
    fun googleAccountDeletion() {
        // Re-authentication answers with the same id and address as the sign-in, after which the
        // Google confirm screen must follow.
        val uid = signIn(R.id.googleLoginButton) { GoogleSignIn.standInResult(it, "g-5005", "gina@example.com") }
        val settings = askToDelete(R.id.googleLoginButton)
        answer(settings) { GoogleSignIn.standInResult(it, "g-5005", "gina@example.com") }
        confirmAndDelete(open(nextScreen(), DeleteGoogleAccountConfirmActivity::class.java), uid)
    }

    @Test
    fun facebookAccountDeletion() {
        val uid = signIn(R.id.facebookLoginButton) { LoginManager.standInResult(it, "f-6006", "Finn", "finn@example.com") }
        val settings = askToDelete(R.id.facebookLoginButton)
        answer(settings) { LoginManager.standInResult(it, "f-6006", "Finn", "finn@example.com") }
        confirmAndDelete(open(nextScreen(), DeleteFacebookAccountConfirmActivity::class.java), uid)
    }

    @Test
    fun linkedInAccountDeletion() {
        // This provider returns no activity result: the app opens a browser page, and the sign-in
        // comes back as a deep link through the splash.
        auth.signInAnonymously()
        Device.idleUntil(what = "anonymous user") { auth.currentUser != null }
        Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            .findViewById<View>(R.id.linkedInLoginButton).performClick()
        fun viaLinkedIn(): Intent {
            // Signs in on the page the app opened, delivers the returned deep link to the splash
            // as an ACTION_VIEW intent, and returns the screen the splash starts.
            val deepLink = StandInLinkedIn.signIn(browserPage().data!!, "lena@example.com")
            Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, deepLink, app, SplashActivity::class.java)).setup()
            return nextScreen()
        }
        open(viaLinkedIn())
        // The screen the splash started is opened, and it must in turn start the logged-in home.
        assertEquals(LoggedInHomeActivity::class.java.name, nextScreen().component?.className)
        val uid = auth.currentUser!!.uid

        askToDelete(R.id.linkedInLoginButton)
        open(viaLinkedIn(), LinkedInDeletionValidationActivity::class.java)
        // Re-authenticating through the link keeps the same uid, so the account being deleted is
        // the one signed in above.
        assertEquals(uid, auth.currentUser!!.uid)
        confirmAndDelete(open(nextScreen(), DeleteLinkedInAccountConfirmActivity::class.java), uid)
    }

    @Test
    fun aFailedDeletionKeepsTheUserSignedIn() {
        val uid = signIn(R.id.googleLoginButton) { GoogleSignIn.standInResult(it, "g-7007", "hugo@example.com") }
        // With the backend stopped, the deletion screen must finish by itself and leave the same
        // user signed in with the COMPLETE state.
        Backend.stop()
        val delete = open(Intent(app, DeleteGoogleAccountActivity::class.java))
        Device.idleUntil(what = "the deletion screen to close") { delete.isFinishing }
        assertEquals(uid, auth.currentUser?.uid)
        assertEquals(AuthenticationState.COMPLETE, preferences.getCurrentAuthenticationState())
    }
}
