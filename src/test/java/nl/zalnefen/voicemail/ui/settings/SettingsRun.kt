package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.Device
import org.robolectric.android.controller.ActivityController
import androidx.room.Room
import io.reactivex.schedulers.Schedulers
import nl.zalnefen.voicemail.data.room.AppDatabase
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the settings tests: reach the home screen as StartTest does and open the settings from it. */
object SettingsRun {
    val app get() = RuntimeEnvironment.getApplication()
    val preferences get() = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun until(seconds: Long = 10, done: () -> Boolean) = Device.idleUntil(seconds, done = done)

    /** The row at [position], once the list is laid out on a 1000-pixel-wide screen. */
    fun RecyclerView.rowAt(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1000, 5000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun <T> await(task: Task<T>): T { until { task.isComplete }; return task.result }

    /** Signs in anonymously, or with a real account of [email], and records the state the sign-in screens store. */
    fun signIn(email: String? = null) {
        // Android starts the manifest's content providers with the app; Robolectric leaves that to the test
        Device.startWorkManager()
        val auth = FirebaseAuth.getInstance()
        if (email == null) {
            await(auth.signInAnonymously())
            preferences.setCurrentAuthenticationState(AuthenticationState.LOGGED_IN_ANONYMOUS)
        } else {
            val accounts = Backend.current!!.accounts
            val account = accounts.create().apply { this.email = email; anonymous = false }
            await(auth.signInWithCustomToken(accounts.customToken(account)))
            preferences.registrationEmail = email
            preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
        }
    }

    /** The home screen, then its settings button: returns the settings screen. */
    fun openSettings(email: String? = null): ActivityController<SettingsActivity> {
        signIn(email)
        val activity = StartRun.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, 3)
        val home = if (email == null) AnonymousHomeActivity::class.java else LoggedInHomeActivity::class.java
        check(home.isInstance(activity)) { "reached " + activity }
        // the signed-in home syncs the recipients (its recipient buttons) before the settings read them
        if (email != null) until { recipients().any { it.email == email && it.main } }
        activity.findViewById<View>(R.id.settingsButton).performClick()
        idle(500)
        val next = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, next).setup()
        val settings = controller.get()
        until { settings.supportFragmentManager.fragments.any { it is SettingsFragment && it.view != null } }
        idle(1500)
        return controller
    }

    /** The dialog fragment of type [T] that [activity] shows now, if any. */
    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.lastOrNull { it is T } as T?

    fun backendExtras(uid: String): Map<*, *> =
        Backend.current!!.data.get("users/$uid/extras") as? Map<*, *> ?: emptyMap<String, Any>()

    /** The app's local recipients table. */
    fun recipients(): List<RecipientEntity> = Room.databaseBuilder(app, AppDatabase::class.java, "memos").build()
        .run { recipientDao().getAll().subscribeOn(Schedulers.io()).blockingGet().also { close() } }

    fun uid() = FirebaseAuth.getInstance().currentUser!!.uid
}
