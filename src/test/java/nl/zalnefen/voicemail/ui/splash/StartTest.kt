/*
 * Checks where the app's start leads under Robolectric, with the test backend started for the
 * class. The tests take two paths. One is StartRun.follow from the launcher intent. The other is
 * splashStarts, which builds SplashActivity with a given intent, idles the main looper for five
 * seconds and returns the next activity the application started. Each test sets up the sign-in
 * state first, through FirebaseAuth and the stored AuthenticationState, or varies the intent with
 * a sign-in link or shared text. It then asserts on the started screen or on a dialog shown by the
 * splash.
 */
package nl.zalnefen.voicemail.ui.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginValidationActivity
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start as Android runs it: App, then SplashActivity, routed by the sign-in state and the intent. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the splash with [intent] and returns the intent of the screen it starts. */
    private fun splashStarts(intent: Intent): Intent {
        // setup drives the activity through create, start and resume, so the splash's routing can
        // begin before the looper is idled.
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        // Five seconds of main looper time let the splash's delayed work run; the started activity
        // is then popped from the application's shadow queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun freshInstallReachesTheWelcomeScreen() {
        // The launcher intent the package manager gives for this app, as a home screen tap sends
        // it; with nobody signed in, follow must end on the welcome screen.
        val screen = StartRun.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(screen is WelcomeActivity)
    }

    @Test
    fun anAnonymousUserReachesTheAnonymousHome() {
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        // The main looper is advanced 50 ms at a time until the anonymous sign-in task completes.
        while (!signIn.isComplete) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(signIn.isSuccessful)
        // what the welcome screen stores once the anonymous sign-in succeeded
        Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
            .setCurrentAuthenticationState(AuthenticationState.LOGGED_IN_ANONYMOUS)

        // A plain intent to SplashActivity with no action or data, so the route depends on the
        // sign-in state alone.
        val next = splashStarts(Intent(app, SplashActivity::class.java))
        assertEquals(AnonymousHomeActivity::class.java.name, next.component?.className)
    }

    @Test
    fun anEmailSignInLinkOpensItsValidation() {
        // A link with mode signIn and an oobCode; the splash must pass it on unchanged as the
        // validation screen's data.
        val link = Uri.parse("https://app.example/__/auth/action?mode=signIn&oobCode=abc")
        val next = splashStarts(Intent(Intent.ACTION_VIEW, link, app, SplashActivity::class.java))
        assertEquals(EmailLoginValidationActivity::class.java.name, next.component?.className)
        assertEquals(link, next.data)
    }

    @Test
    fun sharedTextWithoutAnAccountAsksToSignInFirst() {
        // A plain-text ACTION_SEND, as a share from another app arrives, with no account signed
        // in.
        val share = Intent(Intent.ACTION_SEND).setClass(app, SplashActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "buy milk")
        // Built directly rather than through splashStarts, since the result is a dialog on the
        // splash itself, not a started activity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, share).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(splash.supportFragmentManager.fragments.any { it is ShareLoginRequiredDialog })
    }
}
