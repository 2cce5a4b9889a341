/*
 * Drives the login screen's Google, Facebook and LinkedIn buttons under Robolectric and checks
 * that each sign-in upgrades an anonymous Firebase user in place. Each test first signs in
 * anonymously and clicks a provider button on a freshly set-up LoginActivity. It then hands a
 * provider answer to SignInSteps.answer and reads the next started screen and the current Firebase
 * user. The LinkedIn path also delivers a deep link to SplashActivity and follows the forwarded
 * intent into LinkedInLoginValidationActivity. The backend is started before each test and stopped
 * after it, and the Firebase user is signed out, so no user carries over into the next test.
 */
package nl.zalnefen.voicemail.ui.authentication.social

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.stubs.linkedin.StandInLinkedIn
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginValidationActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.widget.CustomDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.answer
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.await
import nl.zalnefen.voicemail.ui.authentication.social.SignInSteps.browserPage

/** Google, Facebook and LinkedIn sign-in from the login screen, with the sign-in services' stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

    /**
     * Getters, not stored values, so each access reads the current application and FirebaseAuth
     * instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val auth get() = FirebaseAuth.getInstance()

    @Before fun start() { Backend.start() }
    /**
     * signOut clears the Firebase user, so the next test's anonymous sign-in starts with nobody
     * signed in.
     */
    @After fun stop() { auth.signOut(); Backend.stop() }

    /**
     * The lambda yields null while the task is incomplete, and await is relied on to hand back the
     * non-null user. That user's uid is what assertUpgraded compares against later.
     */
    private fun anonymousUser(): FirebaseUser {
        val task = auth.signInAnonymously()
        return await { task.takeIf { it.isComplete }?.result?.user }
    }

    /**
     * setup() runs the whole start lifecycle before the click, so the button's listener is
     * attached. The activity is returned so the provider answer can be delivered to it.
     */
    private fun loginScreen(button: Int): Activity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().also {
            it.findViewById<View>(button).performClick()
        }

    /**
     * Class name of the screen SignInSteps reports as started next, or null if that intent names
     * no component.
     */
    private fun nextScreen() = SignInSteps.nextScreen().component?.className

    /**
     * An upgrade links the provider to the same account rather than creating a new one. So the uid
     * must match the anonymous one while isAnonymous turns false and the email becomes the
     * provider's.
     */
    private fun assertUpgraded(anonymous: FirebaseUser, email: String) {
        val user = auth.currentUser!!
        assertEquals(anonymous.uid, user.uid)
        assertFalse(user.isAnonymous)
        assertEquals(email, user.email)
    }

    @Test
    fun googleSignInLinksTheAnonymousUserAndOpensTheHome() {
        val anonymous = anonymousUser()
        val login = loginScreen(R.id.googleLoginButton)
        // The answer carries the address that assertUpgraded then expects as the user's email.
        answer(login) { GoogleSignIn.standInResult(it, "g-1001", "ann@example.com") }
        assertEquals(LoggedInHomeActivity::class.java.name, nextScreen())
        assertUpgraded(anonymous, "ann@example.com")
    }

    @Test
    fun facebookSignInLinksTheAnonymousUserAndOpensTheHome() {
        val anonymous = anonymousUser()
        val login = loginScreen(R.id.facebookLoginButton)
        answer(login) { LoginManager.standInResult(it, "f-2002", "Bob", "bob@example.com") }
        assertEquals(LoggedInHomeActivity::class.java.name, nextScreen())
        assertUpgraded(anonymous, "bob@example.com")
    }

    @Test
    fun linkedInSignInGoesThroughTheCustomTokenAndTheDeepLink() {
        val anonymous = anonymousUser()
        loginScreen(R.id.linkedInLoginButton)
        // The LinkedIn button opens a browser page; its data URI goes to StandInLinkedIn.signIn,
        // whose result is used as the deep link the app receives.
        val page = browserPage()
        val deepLink = StandInLinkedIn.signIn(page.data!!, "cleo@example.com")

        // The deep link arrives as an ACTION_VIEW intent at SplashActivity, which must forward it
        // unchanged to LinkedInLoginValidationActivity, as the two assertions below check.
        Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, deepLink, app, SplashActivity::class.java)).setup()
        val validation = await { shadowOf(app).nextStartedActivity }
        assertEquals(LinkedInLoginValidationActivity::class.java.name, validation.component?.className)
        assertEquals(deepLink, validation.data)
        // Only building the validation screen from the forwarded intent finishes the sign-in;
        // after it the home opens and the anonymous user is upgraded.
        Robolectric.buildActivity(LinkedInLoginValidationActivity::class.java, validation).setup()
        assertEquals(LoggedInHomeActivity::class.java.name, nextScreen())
        assertUpgraded(anonymous, "cleo@example.com")
    }

    /**
     * Joins every String argument of the first attached CustomDialog with "|", so a title can be
     * found without knowing its key. Bundle key order is not fixed, which is why callers test with
     * contains. The lambda is null while no CustomDialog is attached.
     */
    private fun dialogTitle(activity: Activity): String = await {
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CustomDialog>().firstOrNull()
            ?.arguments?.let { args -> args.keySet().mapNotNull { args.get(it) as? String }.joinToString("|") }
    }

    @Test
    fun facebookShowsTheCollisionAndTheMissingEmailDialogs() {
        // an account that signed in with Google holds the address
        val google = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The anonymous user comes first so the Google sign-in links to it, and the resulting
        // account then owns the address.
        anonymousUser()
        google.findViewById<View>(R.id.googleLoginButton).performClick()
        answer(google) { GoogleSignIn.standInResult(it, "g-3003", "dana@example.com") }
        assertEquals(LoggedInHomeActivity::class.java.name, nextScreen())
        // Signing out leaves that Google-linked account on the backend, so the Facebook sign-in
        // below meets an address already in use.
        auth.signOut()

        anonymousUser()
        val collision = loginScreen(R.id.facebookLoginButton)
        // Same address as the Google account but a different Facebook id: the login must show the
        // platforms error dialog instead of linking.
        answer(collision) { LoginManager.standInResult(it, "f-3003", "Dana", "dana@example.com") }
        assertTrue(dialogTitle(collision).contains(app.getString(R.string.dialog_login_via_platforms_error_title)))

        val noEmail = loginScreen(R.id.facebookLoginButton)
        // A Facebook answer with a null email must show the missing-email dialog and leave the
        // current user anonymous, as the last assertion checks.
        answer(noEmail) { LoginManager.standInResult(it, "f-4004", "Eve", null) }
        assertTrue(dialogTitle(noEmail).contains(app.getString(R.string.dialog_facebook_login_missing_email_title)))
        assertTrue(auth.currentUser!!.isAnonymous)
    }
}
