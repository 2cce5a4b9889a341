/*
 * Plays a watch through StandInWatch against the phone's listener services, with a backend whose
 * outbox folder holds the mails it writes. Before each test Firebase is signed out, StandInWatch
 * is reset and WorkManager is started. signIn, connectWatch and the watchSends helpers then build
 * each test's state. The watch asks by message or data item. The phone's answers are read back as
 * message paths through replies and as data items through StandInWatch.dataItems. Queued memos are
 * read through WearableVoiceMemoSyncService's memoManager and MemoSyncWorker's unique work runs.
 * The tests cover the answered state, memo upload, saving and retries, launching the app, and the
 * install dialog for a watch without the app.
 */
package nl.zalnefen.voicemail.wearable

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.StandInWatch
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.util.Base64
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.components.Capabilities
import nl.zalnefen.voicemail.components.wearable.models.VoiceMemo
import nl.zalnefen.voicemail.components.wearable.models.VoiceToTextMemo
import nl.zalnefen.voicemail.components.wearable.models.dataMap
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.wearable.services.WearableVoiceMemoSyncService
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The watch, played through the Wearable Data Layer stand-in, talks to the phone's listener services. */
@RunWith(RobolectricTestRunner::class)
class WearableTest {

    companion object {
        const val WATCH = "watch"
        const val ME = "me@example.com"
        /**
         * Set once the backend has started, so mailsTo reads the folder of the running backend.
         */
        lateinit var outbox: File

        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start(0, Files.createTempDirectory("wear-backend").toFile())
            outbox = Backend.current!!.outbox.folder
        }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }

        /**
         * Waits up to 30 seconds by default; the memo upload test passes 90.
         */
        fun idleUntil(seconds: Long = 30, done: () -> Boolean) = Device.idleUntil(seconds, done = done)

        /** What the phone answered the watch by message. */
        fun replies() = StandInWatch.sentMessages().filter { it.nodeId == WATCH }.map { it.path }

        /**
         * A mail counts as sent to email when its text has a To header line for it ending in CRLF;
         * orEmpty turns a null listing into no mails.
         */
        fun mailsTo(email: String) = outbox.listFiles().orEmpty().map { it.readText() }.filter { "To: $email\r\n" in it }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new Preferences is built over the app's shared preferences file on each access, so values
     * the app wrote are read fresh.
     */
    private val preferences get() = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))

    @Before
    fun setUp() {
        // Every test starts signed out, with no connected watch and nothing recorded from an
        // earlier test; signIn and connectWatch add these per test.
        FirebaseAuth.getInstance().signOut()
        StandInWatch.reset()
        Device.startWorkManager()
    }

    /** Signs in with a Google account of [email], as the sign-in screen ends. */
    private fun signIn(email: String) {
        // The credential token has three dot-joined parts, the middle one base64url JSON whose sub
        // and email are both the address; it is passed as a Google id token.
        val claims = Base64.getUrlEncoder().encodeToString("""{"sub":"$email","email":"$email"}""".toByteArray())
        val signIn = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$claims.s", null))
        idleUntil { signIn.isComplete }
        assertTrue(signIn.isSuccessful)
        // COMPLETE is the state the sign-in screen stores at its end, set here alongside the
        // Firebase sign-in.
        preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
    }

    /**
     * The node carries Capabilities.WEAR, unlike the bare node in the install-dialog test.
     */
    private fun connectWatch() = StandInWatch.connectNode(WATCH, "Watch", true, Capabilities.WEAR)

    private fun watchSends(path: String) {
        // The payload is empty, so the path alone is the request; the task is awaited and any
        // exception rethrown so a failed send fails the test.
        val sent = StandInWatch.sendMessage(app, WATCH, path, ByteArray(0))
        idleUntil { sent.isComplete }
        sent.exception?.let { throw it }
    }

    private fun watchSendsVoiceMemo(to: String, audio: ByteArray, action: String = "SEND") {
        // The audio goes in as an Asset inside a data item on /sync-voice-memo-request; the tests
        // below use action SEND for an upload and SAVE for a memo kept on the phone.
        val put = StandInWatch.putDataItem(app, WATCH, "/sync-voice-memo-request",
            VoiceMemo(to, true, Asset.createFromBytes(audio), action).dataMap())
        idleUntil { put.isComplete }
        put.exception?.let { throw it }
    }

    /** The memo with [id] in the phone's queue. */
    private fun memo(id: Long): Memo {
        // A service instance is built only to reach its memoManager; the fetch is observed with
        // test(), and single fails if more than one memo arrives.
        val memos = Robolectric.buildService(WearableVoiceMemoSyncService::class.java).create().get().memoManager
        val found = memos.fetchMemoById(id).test()
        idleUntil { found.valueCount() == 1 }
        return found.values().single()
    }

    private fun memoSyncRuns(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(MemoSyncWorker.NAME).get()

    @Test
    fun aWatchGetsTheSignInStatePreferencesQuotaRecipientsAndASpeechToken() {
        signIn(ME)
        connectWatch()
        // Two recipients added on the home screen; one confirms through the mailed link.
        val home = (app as App).mKnownViewModels.recipientButtonsSectionViewModel.get()
        for (email in listOf("colleague@example.com", "stranger@example.com")) {
            home.addExtraRecipient(email)
            idleUntil { (home.addRecipient.value as? State.Success)?.data == email }
            // Only the colleague's mail is followed: the regex takes the first URL containing
            // verify from the single mail to that address, and reading it confirms the address
            // while the stranger stays unconfirmed.
            if (email.startsWith("colleague")) URL(Regex("""http\S+verify\S+""").find(mailsTo(email).single())!!.value).readText()
        }
        // Both extras count here, confirmed or not, since main is false or null for each.
        idleUntil { home.recipients.value.orEmpty().count { it.main != true } == 2 }
        // Idles two more seconds of wall-clock time before the home screen is opened again.
        val settled = System.currentTimeMillis() + 2000
        idleUntil { System.currentTimeMillis() > settled }
        // The home screen opened again copies the account's recipients (and the user as the main one) to the phone.
        val reopened = (app as App).mKnownViewModels.recipientButtonsSectionViewModel.get()
        idleUntil { reopened.recipients.value.orEmpty().count { it.main != true } == 2 }

        // Five requests go out in turn; the sign-in state comes back as a message, the other
        // answers as data items.
        watchSends("/auth-request-state")
        watchSends("/preferences-request")
        watchSends("/quota-request")
        watchSends("/recipients-request")
        watchSends("/speech-token-request")

        idleUntil { "/auth-logged-in" in replies() }
        val items = StandInWatch.dataItems()
        val prefs = items.getValue("/preferences-result")
        // Each result is compared with the phone's current preferences rather than with fixed
        // values.
        assertEquals(preferences.preferredLanguage.value, prefs.getString("preferredLanguage"))
        assertEquals(preferences.autoStart.value, prefs.getBoolean("autoStart"))
        val quota = items.getValue("/quota-result")
        assertEquals(preferences.quotaProperty.value.limit, quota.getInt("memosPerDayCount"))
        assertEquals(preferences.quotaProperty.value.used, quota.getInt("memosSendCount"))
        val recipients = items.getValue("/recipients-result").getDataMapArrayList("recipients").map { it.getString("email") }
        // the confirmed ones: the user's own address and the colleague
        assertEquals(listOf("colleague@example.com", ME), recipients.sorted())
        val token = items.getValue("/speech-token-result")
        // Only the token's shape is checked: longer than 20 characters and expiring more than
        // 3,500,000 ms, just under an hour, from now.
        assertTrue(token.getString("token").length > 20)
        assertTrue(token.getLong("expirationTime") > System.currentTimeMillis() + 3_500_000)
    }

    @Test
    fun aSignedOutPhoneSaysSoAndHasNoSpeechToken() {
        // LOGIN is stored with no Firebase user, since setUp signed out.
        preferences.setCurrentAuthenticationState(AuthenticationState.LOGIN)
        connectWatch()
        watchSends("/auth-request-state")
        watchSends("/speech-token-request")
        // One reply per request; they are compared as a set, so their order does not matter.
        idleUntil { replies().size == 2 }
        assertEquals(setOf("/auth-not-logged-in", "/speech-token-failure-result"), replies().toSet())
        // The failure leaves no token data item for the watch.
        assertFalse("/speech-token-result" in StandInWatch.dataItems())
    }

    @Test
    fun memosFromTheWatchAreQueuedConfirmedAndMailed() {
        signIn(ME)
        connectWatch()
        // 2048 bytes counting 0 to 127, then wrapping to -128 and upward, so the fetched audio can
        // be matched byte for byte.
        val audio = ByteArray(2048) { it.toByte() }
        watchSendsVoiceMemo(ME, audio)
        val put = StandInWatch.putDataItem(app, WATCH, "/sync-vtt-memo-request", VoiceToTextMemo(ME, true, "Call the plumber").dataMap())
        idleUntil { put.isComplete }
        // Each memo type has its own success reply, and both must arrive.
        idleUntil { replies().containsAll(listOf("/sync-voice-memo-success-result", "/sync-vtt-memo-success-result")) }

        // MemoSyncWorker uploads both; the backend mails them.
        idleUntil(90) { mailsTo(ME).size == 2 }
        assertTrue(mailsTo(ME).any { "Call the plumber" in it })
        // The Listen link is taken from all the mails joined together; fetching it must return the
        // uploaded audio.
        val listen = Regex("""Listen: (\S+)""").find(mailsTo(ME).joinToString())!!.groupValues[1]
        assertArrayEquals(audio, URL(listen).readBytes())
        // Queue ids 1 and 2 are the two memos; the wait is on 2, then 1 is read once.
        idleUntil { memo(2).syncStatus == QueueStatus.SYNCED }
        assertEquals(QueueStatus.SYNCED, memo(1).syncStatus)
    }

    @Test
    fun aVoiceMemoTheWatchDoesNotSendIsSavedNotUploaded() {
        signIn(ME)
        connectWatch()
        // SAVE replaces the default SEND.
        watchSendsVoiceMemo(ME, ByteArray(100), action = "SAVE")
        idleUntil { "/sync-voice-memo-success-result" in replies() }
        // A successful worker run shows the queue was processed, yet the memo stays SAVED and no
        // mail goes out.
        idleUntil { memoSyncRuns().any { it.state == WorkInfo.State.SUCCEEDED } }
        assertEquals(QueueStatus.SAVED, memo(1).syncStatus)
        assertTrue(mailsTo(ME).isEmpty())
    }

    @Test
    fun anUploadTheBackendRefusesIsCountedAndRetried() {
        signIn(ME)
        connectWatch()
        // A recipient the backend refuses; the failed upload leaves the unique work ENQUEUED again
        // after one attempt.
        watchSendsVoiceMemo("nobody@example.com", ByteArray(100))
        idleUntil { memoSyncRuns().any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 } }
        // The memo counts one failure and stays PENDING for the retry.
        assertEquals(1, memo(1).failedSyncCount)
        assertEquals(QueueStatus.PENDING, memo(1).syncStatus)
        assertTrue(mailsTo("nobody@example.com").isEmpty())
    }

    @Test
    fun theWatchOpensTheAppAtTheLoginScreen() {
        connectWatch()
        // With nobody signed in, the launch request starts SplashActivity, which is then run and
        // must route to LoginActivity.
        watchSends("/app-launch-request")
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, launch.component?.className)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // peek waits without popping, so the next line can still take the started activity.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aWatchWithoutTheAppGetsTheInstallDialogOnHome() {
        signIn(ME)
        // This node is connected without Capabilities.WEAR, as a watch without the app.
        StandInWatch.connectNode("bare", "Watch", true)
        // follow goes through the splash to the signed-in home; the cast fails the test if another
        // screen is reached.
        val home = StartRun.follow(Intent(app, SplashActivity::class.java)) as LoggedInHomeActivity
        idleUntil { home.supportFragmentManager.fragments.any { it is InstallWearableAppDialog } }
        val dialog = home.supportFragmentManager.fragments.single { it is InstallWearableAppDialog }
        dialog.requireView().findViewById<Button>(R.id.dialogInstallWearableInstallAppButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The install button opens the store page on the bare node alone: exactly one remote
        // activity, addressed to it, with a market link for the app's package.
        val opened = StandInWatch.remoteActivities().single()
        assertEquals("bare", opened.nodeId)
        assertEquals("market://details?id=nl.zalnefen.voicemail", opened.intent.dataString)
        // Once the button is used, the dialog is no longer to be offered.
        assertFalse(preferences.displayInstallWearableAppDialog.value)
    }
}
