package nl.zalnefen.voicemail.ui.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import java.time.Duration
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the account tests share: the main looper is run while the backend answers on its own threads
 * (virtual time alone never waits for them), and the screens the app starts are opened in turn.
 */
object AccountRun {

    val app get() = RuntimeEnvironment.getApplication()

    val preferences get() = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))

    fun waitUntil(seconds: Long = 10, done: () -> Boolean) = Device.idleUntil(seconds, done = done)

    /** Lets running work settle for a while, in real and virtual time. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The next activity the app starts (waiting for it). */
    fun nextStarted(seconds: Long = 10): Intent {
        var next: Intent? = null
        waitUntil(seconds) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    fun <T : Activity> openNext(): T = open(nextStarted())

    fun signInAnonymously() {
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        waitUntil { signIn.isComplete }
        assertTrue(signIn.isSuccessful)
        preferences.setCurrentAuthenticationState(AuthenticationState.LOGGED_IN_ANONYMOUS)
    }

    /** The newest mail the backend sent to [to]. */
    fun mailTo(to: String): String? = Backend.current!!.outbox.folder.listFiles().orEmpty()
        .filter { it.name.endsWith(".eml") } // named <millis>-<count>.eml
        .sortedWith(compareBy({ it.name.substringBefore('-').toLong() }, { it.name.substringAfter('-').substringBefore('.').toInt() }))
        .map(File::readText)
        .lastOrNull { it.contains("\r\nTo: $to\r\n") }

    fun linkIn(mail: String): String = Regex("""http://127\.0\.0\.1:\d+/\S+""").find(mail)!!.value

    /** The state an e-mail link sign-in leaves: a signed-in e-mail account, its address stored. */
    fun signInWithEmail(email: String) {
        val backend = Backend.current!!
        val link = backend.baseUrl + "/__/auth/action?mode=signIn&oobCode=" + backend.accounts.newLinkCode(email)
        val signIn = FirebaseAuth.getInstance().signInWithEmailLink(email, link)
        waitUntil { signIn.isComplete }
        assertTrue(signIn.isSuccessful)
        preferences.registrationEmail = email
        preferences.setAccountType(AccountType.EMAIL)
        preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
    }

    /** Opens a mailed link as Android does (through the splash) and the screen the splash starts for it. */
    fun openLink(link: Uri): Activity {
        open<SplashActivity>(Intent(Intent.ACTION_VIEW, link, app, SplashActivity::class.java))
        return openNext()
    }

    /** Resets what survives between tests in one sandbox: the signed-in user, the backend's data, started activities. */
    fun reset() {
        Device.startWorkManager()
        FirebaseAuth.getInstance().signOut()
        // a fresh backend on the same address (the app's network module read it at start)
        Backend.current!!.let { Backend.start(java.net.URI(it.baseUrl).port, it.folder) }
        Backend.current!!.outbox.folder.listFiles()?.forEach { it.delete() }
        while (shadowOf(app).nextStartedActivity != null) Unit
    }
}
