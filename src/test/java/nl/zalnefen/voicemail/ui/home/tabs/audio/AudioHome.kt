package nl.zalnefen.voicemail.ui.home.tabs.audio

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.audio.service.AudioRecorderService
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Test glue of the audio area: the signed-in home reached through the start, and Android's part in started services. */
object AudioHome {

    val app get() = RuntimeEnvironment.getApplication()

    private var recorderService: ServiceController<AudioRecorderService>? = null

    /** Idles the main looper (and hands started services their intents) until [done] holds. */
    fun idleUntil(seconds: Long = 20, what: String = "", done: () -> Boolean) =
        Device.idleUntil(seconds, what) { deliverStartedServices(); done() }

    /** Runs as Android does: the recorder service is created on its first start and gets each start intent. */
    private fun deliverStartedServices() {
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != AudioRecorderService::class.java.name) continue
            val controller = recorderService ?: Robolectric.buildService(AudioRecorderService::class.java, intent).create().also {
                recorderService = it
                val running = ActivityManager.RunningServiceInfo().apply { service = intent.component }
                shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
            }
            controller.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Signs [email] in with a link from the backend replacement, then opens the app from its launcher, as the start does. */
    fun signedInHome(email: String): BaseHomeActivity {
        recorderService = null
        val backend = Backend.current!!
        val link = "${backend.baseUrl}/__/auth/action?mode=signIn&oobCode=${backend.accounts.newLinkCode(email)}"
        val signIn = FirebaseAuth.getInstance().signInWithEmailLink(email, link)
        idleUntil(what = "sign-in") { signIn.isComplete }
        val preferences = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
        preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
        // the user has turned off starting a memo when a tab opens (a setting), so every start is their tap
        preferences.autoStart.value = false
        Device.startWorkManager()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = StartRun.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, 2) as BaseHomeActivity
        idleUntil(what = "the main recipient button") { findText(home.window.decorView, email) != null }
        return home
    }

    fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view !is android.widget.EditText && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the text [text] under [root] (the clickable view that holds it). */
    fun tapText(root: View, text: String) {
        var view: View? = findText(root, text) ?: throw AssertionError("no '$text' on screen")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** The mails in the backend replacement's outbox. */
    fun outbox(): List<File> = File(Backend.current!!.folder, "outbox").listFiles()?.filter { it.name.endsWith(".eml") }.orEmpty()
}
