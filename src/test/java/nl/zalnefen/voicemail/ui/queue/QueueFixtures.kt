/*
 * Builds the test world for the queue tests: an anonymous Firebase user, recipients stored both at
 * the stub backend and in the local database, and memo and reminder rows inserted straight into
 * Room. The database is taken out of the app's own component by reflection, so the rows land in
 * the instance the screens observe. Room calls run on Rx's io scheduler and block until done, and
 * inserted ids are read back with a MAX(id) query. The remaining helpers drive Robolectric: they
 * let the main looper run, follow started activities and read views.
 */
package nl.zalnefen.voicemail.ui.queue

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import javax.inject.Provider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.AppDatabase
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime

/** Shared set-up of the queue, sync and data tests: the user, their recipients and memos, the app's own database. */
object QueueFixtures {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The app's own Room database (the one its DAOs and managers use). */
    val db: AppDatabase
        get() {
            // Reads App's private mAppComponent field, then that component's
            // provideAppDatabaseProvider field; if either name differs, getDeclaredField throws
            // NoSuchFieldException.
            val component = App::class.java.getDeclaredField("mAppComponent").apply { isAccessible = true }.get(app)
            val provider = component.javaClass.getDeclaredField("provideAppDatabaseProvider")
                .apply { isAccessible = true }.get(component) as Provider<*>
            return provider.get() as AppDatabase
        }

    /** Room refuses the main thread: runs [f] on Rx's io threads. */
    fun <T : Any> onIo(f: () -> T): T = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, so the screens' posted
     * and delayed work executes.
     */
    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(seconds: Long = 20, done: () -> Boolean) = Device.idleUntil(seconds, done = done)

    /** Signs in anonymously as the welcome screen does; returns the uid. */
    fun signInAnonymously(): String {
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        // Only completion is awaited; if the sign-in failed, currentUser is null and the !! below
        // throws.
        waitFor { signIn.isComplete }
        Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
            .setCurrentAuthenticationState(AuthenticationState.LOGGED_IN_ANONYMOUS)
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** A recipient as the recipients screen stores it, registered and verified at the backend too. */
    fun addRecipient(uid: String, email: String, order: Int = 0) {
        // The backend entry and the local row share the key suffix and token derived from order:
        // order 1 gives extras/r1 and token "t1".
        Backend.current!!.data.set("users/$uid/extras/r$order", mapOf("email" to email, "external" to true,
            "verified" to true, "useCount" to 0, "order" to order, "subscriptionToken" to "t$order"))
        // The fifth argument is true only for order 0, so the first recipient added differs from
        // the rest in that flag.
        db.recipientDao().insert(RecipientEntity(email, true, true, true, order == 0, OffsetDateTime.now(), order,
            "t$order", true, false)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    fun memo(text: String?, to: String, status: QueueStatus = QueueStatus.PENDING, origin: Int = 0,
             files: List<String>? = null, failed: Int = 0, title: String? = null, firebaseId: String? = null,
             minutesAgo: Long = 1): Long {
        // Id 0 leaves numbering to Room. The timestamp is set minutesAgo back, so minutesAgo 3
        // sorts as older than 2, and only origin 2 fills the seventh argument, with 3.
        db.memoDao().insert(MemoEntity(0, text, files, origin, OffsetDateTime.now().minusMinutes(minutesAgo), to,
            if (origin == 2) 3 else null, status, failed, 0, false, false, false, false, title, firebaseId)).subscribeOn(Schedulers.io()).blockingGet()
        // The insert's result is dropped and the new id is read as the table's largest, which
        // holds while ids only grow and no other insert comes between.
        return onIo { db.query("SELECT MAX(id) FROM MemoEntity", null).use { it.moveToFirst(); it.getLong(0) } }
    }

    fun reminder(text: String, eventId: Long): Long {
        db.reminderDao().insert(ReminderEntity(0, eventId, text, OffsetDateTime.now(), OffsetDateTime.now().plusDays(1),
            "me@example.com", null)).subscribeOn(Schedulers.io()).blockingAwait()
        // Reminders have their own table and numbering, so this id can equal one returned by
        // memo().
        return onIo { db.query("SELECT MAX(id) FROM ReminderEntity", null).use { it.moveToFirst(); it.getLong(0) } }
    }

    fun stored(id: Long): MemoEntity? = db.memoDao().fetchById(id).subscribeOn(Schedulers.io()).blockingGet()

    /** From the launcher to the home screen, as the user starts the app. */
    fun home(): Activity = StartRun.follow(Intent(app, SplashActivity::class.java), 2)

    /** Taps [id] on [activity] and returns the activity that it starts. */
    fun tapOpens(activity: Activity, id: Int): Activity {
        activity.findViewById<View>(id).performClick()
        // Half a second of looper time lets the click's work run before the intent the app
        // recorded as started is followed.
        idle(500)
        return StartRun.follow(shadowOf(app).nextStartedActivity, 2)
    }

    fun texts(view: View): List<String> = StartRun.visibleTexts(view)

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Only attached children are returned, so a RecyclerView yields just the rows it has laid out.
     */
    fun rows(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
}
