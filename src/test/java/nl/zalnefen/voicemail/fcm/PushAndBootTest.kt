/*
 * Feeds pushes and boot broadcasts to the app's real components on Robolectric. receive() looks up
 * the messaging service the manifest declares for the messaging event action, creates it and
 * passes it a built message. A Timber tree gathers every log message, so the tests can see whether
 * the email verification path ran. The boot test checks that the boot broadcast leaves exactly one
 * unique work under each of three sync names.
 */
package nl.zalnefen.voicemail.fcm

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.data.preferences.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** A push as Android hands it to the messaging service the manifest declares; the boot broadcast to the boot receiver. */
@RunWith(RobolectricTestRunner::class)
class PushAndBootTest {

    /**
     * Filled by the tree planted for each test; a fresh list per test instance.
     */
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        // Keeps only the message text, which is all the asserts compare.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
    }

    /**
     * Uprooting after each test stops trees from piling up and logging twice across tests.
     */
    @Before fun plant() = Timber.plant(tree)
    @After fun uproot() = Timber.uproot(tree)

    private fun receive(vararg data: Pair<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        // Finds the service by the intent filter in the app's package, as Android would dispatch a
        // push.
        val declared = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        // single() fails the test unless exactly one service handles the action.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(declared.single().serviceInfo.name) as Class<Service>).create().get()
        // Each given pair becomes a data entry of the message.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build()
        (service as FirebaseMessagingService).onMessageReceived(message)
    }

    @Test
    fun aMainEmailVerifiedPushIsTakenForAnAccountThatRegisteredAnEmail() {
        val preferences = Preferences(RuntimeEnvironment.getApplication().getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
        // No registration email is stored yet, so the push must not lead to verification.
        receive("type" to "mainEmailVerified", "token" to "me@example.com")
        assertEquals(0, logged.count { it == "verifyMainEmail() called" })
        // With an email stored, the same push now has an account to apply to.
        preferences.registrationEmail = "me@example.com"
        receive("type" to "mainEmailVerified", "token" to "me@example.com")
        // The same push, sent again, now logs exactly one verification call.
        assertEquals(1, logged.count { it == "verifyMainEmail() called" })
        // The stored email is kept after verification.
        assertEquals("me@example.com", preferences.registrationEmail)
    }

    @Test
    fun afterABootTheMemoRecipientAndQuotaSyncsAreQueued() {
        // WorkManager must be running before the boot receiver enqueues work.
        Device.startWorkManager()
        val app = RuntimeEnvironment.getApplication()
        // The implicit boot broadcast reaches whatever receivers the manifest registers for it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Idling the main looper runs the receiver and the work it enqueues.
        shadowOf(Looper.getMainLooper()).idle()
        for (name in listOf(MemoSyncWorker.NAME, "recipient_sync_worker", "quota_sync_worker")) {
            // The name goes in as the failure message, so a failing run shows which sync is
            // missing or doubled.
            assertEquals(name, 1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().size)
        }
    }
}
