/*
 * Runs the app's sync workers through WorkManager on Robolectric, against a backend started once
 * per class in a temp folder. That backend writes each mail it sends as a file in an outbox
 * folder. The tests check these files, the Room rows read through stored(), the backend's data,
 * and the notifications held by the shadow NotificationManager. Before each test WorkManager is
 * started, an anonymous user is signed in and ann is added as a recipient. mailsBefore marks where
 * the outbox stood, so mails() counts only this test's mails. The tests wait with Device.idleUntil
 * on observable state, such as a row's status, a notification or a work state.
 */
package nl.zalnefen.voicemail.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.background.receivers.BootReceiver
import nl.zalnefen.voicemail.background.workers.InactivePushWorker
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.data.converter.MemoConverter
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.entity.MemoEntity.Companion.QuotaSyncStatus
import nl.zalnefen.voicemail.data.room.entity.QuotaEventEntity
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.addRecipient
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.app
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.db
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.home
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.memo
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.onIo
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.signInAnonymously
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.stored
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.tapOpens
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.visible
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sync jobs as WorkManager runs them against the backend replacement: memos, edits, quota, recipients, notifications. */
@RunWith(RobolectricTestRunner::class)
class QueueSyncTest {

    companion object {
        /**
         * The folder is emptied when the class starts, so no mail from an earlier run is in the
         * outbox.
         */
        val folder = File(System.getProperty("java.io.tmpdir"), "queue-sync-backend")
        @BeforeClass @JvmStatic fun startBackend() { folder.deleteRecursively(); Backend.start(0, folder) }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Set in user() before every test; the recipient and backend paths use it.
     */
    private lateinit var uid: String
    /**
     * The backend runs for the whole class, so earlier tests' mails stay in the outbox; this count
     * lets mails() skip them.
     */
    private var mailsBefore = 0

    @Before
    fun user() {
        // WorkManager must be running before any test enqueues or prepares a worker.
        Device.startWorkManager()
        // list() gives null when the outbox does not exist yet; orEmpty turns that into a count of
        // 0.
        mailsBefore = File(folder, "outbox").list().orEmpty().size
        uid = signInAnonymously()
        addRecipient(uid, "ann@example.com")
    }

    /**
     * A getter, so each read fetches the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Returns null when no notification with that id is shown, including after it has been
     * cancelled.
     */
    private fun shown(id: Int): Notification? = notifications.getNotification(id)

    /**
     * Reads the intent saved in the notification's PendingIntent and returns the class it targets,
     * or null for an implicit intent.
     */
    private fun opens(notification: Notification) = shadowOf(notification.contentIntent).savedIntent.component?.className

    /** The mails this test's memos became. */
    private fun mails() = File(folder, "outbox").listFiles().orEmpty().sortedBy { it.name }.drop(mailsBefore).map { it.readText() }

    /**
     * Writes three bytes so the memo's attachment exists and is not empty, then returns its path
     * for the memo's file list.
     */
    private fun file(name: String) = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path

    /**
     * True only when every given id has a stored row marked SYNCED; a missing row counts as not
     * synced.
     */
    private fun synced(vararg ids: Long) = ids.all { stored(it)?.syncStatus == QueueStatus.SYNCED }

    /**
     * Taps the home screen's sync button and takes the activity that tap started to be the queue.
     */
    private fun queue() = tapOpens(home(), R.id.syncButton) as MemoOverviewActivity

    @Test
    fun theSyncButtonUploadsThePendingMemosAndClearsThePendingNotification() {
        val text = memo("buy milk", "ann@example.com")
        val voice = memo(null, "ann@example.com", origin = 2, files = listOf(file("v.m4a")))
        val photo = memo("the shed", "ann@example.com", origin = 3, files = listOf(file("p1.jpg"), file("p2.jpg")))
        // as an earlier run left it: the pending memos' notification, which opens the queue
        PendingMemosWorker.prepare()
        // PendingMemosWorker.prepare() posts the notification asynchronously, so the test waits
        // for it before reading its title.
        Device.idleUntil(what = "the pending notification") { shown(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID) != null }
        // The three memos created above give the count in the title.
        assertEquals("3 memos are still waiting to be sent",
            shown(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID)!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(MemoOverviewActivity::class.java.name, opens(shown(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID)!!))

        val queue = queue()
        // The pending count must be on screen before the sync icon is tapped.
        Device.idleUntil(what = "the pending count") { visible(queue, R.id.pendingAmountText) }
        queue.findViewById<View>(R.id.syncIcon).performClick()
        // All three memos must reach SYNCED, including the one with two attachments.
        Device.idleUntil(60, "the memos synced") { synced(text, voice, photo) }
        // The pending text hiding and the notification clearing both follow the sync, so they are
        // awaited together.
        Device.idleUntil(what = "the notification cleared") {
            !visible(queue, R.id.pendingAmountText) && shown(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID) == null
        }
        // One mail per memo: three memos give three mails to ann, whatever number of files each
        // memo has.
        assertEquals(3, mails().count { "To: ann@example.com" in it })
        // Both photos and the text arrive in a single mail, not one mail per file.
        assertTrue(mails().any { "p1.jpg" in it && "p2.jpg" in it && "the shed" in it })
        // Each synced row keeps the id the backend gave it; the edit test relies on that id.
        assertTrue(listOf(text, voice, photo).all { stored(it)!!.firebaseId != null })
    }

    @Test
    fun refusedMemosAreCountedAndLeftPendingAndTheRunIsRetried() {
        // Writes straight into the backend's data an unverified recipient at order 9, which the
        // unverified memo below addresses.
        Backend.current!!.data.set("users/$uid/extras/r9", mapOf("email" to "new@example.com", "verified" to false, "order" to 9))
        val unknown = memo("hi", "stranger@example.com")
        val unverified = memo("hi", "new@example.com")
        // This memo starts already at the fail limit, so the run must leave it untouched.
        val givenUp = memo("gave up", "ann@example.com", failed = MemoSyncWorker.MEMO_FAIL_LIMIT)
        MemoSyncWorker.prepare(false)
        // Each refused memo is counted as one failure in this single run.
        Device.idleUntil(60, "the failures counted") { stored(unknown)!!.failedSyncCount == 1 && stored(unverified)!!.failedSyncCount == 1 }
        Device.idleUntil(what = "the pending notification") { shown(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID) != null }
        // An ENQUEUED state after one attempt shows the worker asked WorkManager to retry instead
        // of finishing.
        Device.idleUntil(what = "the retry") {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(MemoSyncWorker.NAME).get().single().let {
                it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1
            }
        }
        // Three memos are pending, but the title says 2: the memo at the fail limit is not
        // counted.
        assertEquals("2 memos are still waiting to be sent",
            shown(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID)!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // a memo at the fail limit is left to the user
        assertEquals(QueueStatus.PENDING, stored(givenUp)!!.syncStatus)
        // Its failure count stays at the limit, which shows the run skipped it.
        assertEquals(MemoSyncWorker.MEMO_FAIL_LIMIT, stored(givenUp)!!.failedSyncCount)
        // Nothing refused reaches the outbox.
        assertTrue(mails().isEmpty())
        WorkManager.getInstance(app).cancelUniqueWork(MemoSyncWorker.NAME) // no retry runs into the next test
    }

    @Test
    fun aFailedMemoNotificationOpensTheQueue() {
        // The worker takes the model form of the memo, so the stored row is converted back first.
        val memo = MemoConverter().convertBack(stored(memo("hi", "stranger@example.com"))!!)
        FailedMemoSyncWorker.prepare(false, memo)
        // The notification is posted by the worker, so the test waits for it before reading its
        // target.
        Device.idleUntil(30, "the failed memo notification") { shown(FailedMemoSyncWorker.FAILED_MEMOS_NOTIFICATION_ID) != null }
        assertEquals(MemoOverviewActivity::class.java.name, opens(shown(FailedMemoSyncWorker.FAILED_MEMOS_NOTIFICATION_ID)!!))
    }

    @Test
    fun aSentMemoEditedInTheQueueIsResentAsAnEdit() {
        val id = memo("buy milk", "ann@example.com")
        MemoSyncWorker.prepare(false)
        // The first send must finish before the memo is opened, so the later edit applies to a
        // memo that was already sent.
        Device.idleUntil(60, "the memo sent") { synced(id) }
        // the user opens the queue after the sync run has ended
        Device.idleUntil(what = "the sync run ended") {
            // The run may still be finishing after the row is marked; every work info under the
            // name must be finished.
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(MemoSyncWorker.NAME).get().all { it.state.isFinished }
        }
        // Kept so the edit can be checked against the id the backend first gave the memo.
        val sent = stored(id)!!.firebaseId

        val queue = queue()
        val list = queue.findViewById<RecyclerView>(R.id.memosRv)
        Device.idleUntil(what = "the queue") { list.adapter!!.itemCount == 1 }
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Tapping the only row starts EditMemoActivity.
        list.getChildAt(0).performClick()
        // Idling the main looper lets the click's startActivity be recorded before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records started activities, so the edit screen is built from the intent
        // the tap sent.
        val edit = Robolectric.buildActivity(EditMemoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The screen loads the memo asynchronously; the test waits until the stored text has
        // filled the field.
        Device.idleUntil(what = "the memo's text") { edit.findViewById<EditText>(R.id.memoEditText)?.text?.toString() == "buy milk" }
        // opening the memo changes nothing: past the title field's one-second pause it is still the sent memo
        val looked = System.currentTimeMillis() + 1500
        // The deadline is wall-clock time, 1.5 s after the text appeared, so it passes the
        // one-second pause the comment above describes.
        Device.idleUntil(what = "a look") { System.currentTimeMillis() > looked }
        // Merely opening and reading the memo must not mark it as changed.
        assertEquals(QueueStatus.SYNCED, stored(id)!!.syncStatus)
        // Changing the text is what marks the memo to be sent again.
        edit.findViewById<EditText>(R.id.memoEditText).setText("buy oat milk")
        // The edit is sent as a new mail with the new text.
        Device.idleUntil(60, "the edit sent") { mails().any { "buy oat milk" in it } }
        Device.idleUntil(what = "the memo synced") { synced(id) }
        // an edit of the memo the backend holds, not a new one
        assertEquals(sent, stored(id)!!.firebaseId)
        // Two mails in all: the first send and the edit.
        assertEquals(2, mails().count { "To: ann@example.com" in it })
    }

    @Test
    fun afterABootTheQuotaIsSyncedAndMarkedRecipientsAreDeletedOnTheBackendThenLocally() {
        // Order 1 stores bob as extras/r1 in the backend, next to ann's r0, which the last two
        // asserts check.
        addRecipient(uid, "bob@example.com", 1)
        // Each onIo block ends in a value, since onIo hands back what its block gives;
        // blockingAwait finishes the database write first.
        onIo { db.recipientDao().markForDeleting("bob@example.com").blockingAwait(); 1 }
        // One PENDING quota event, which the boot-started sync should count and mark as SYNCED.
        onIo { db.quotaEventDao().insert(QuotaEventEntity(1, System.currentTimeMillis(), "text", QuotaSyncStatus.PENDING,
            QueueStatus.SYNCED, false)).blockingAwait(); 1 }

        // An explicit broadcast to BootReceiver, so delivery does not depend on manifest matching.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        // The same preferences file the app uses, so the quota the sync stores can be read here.
        val prefs = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
        // One quota event synced shows up as used == 1.
        Device.idleUntil(60, "the quota") { prefs.quotaProperty.value.used == 1 }
        assertEquals(QuotaSyncStatus.SYNCED, onIo { db.quotaEventDao().fetchAll().blockingGet() }.single().quotaSyncStatus)
        // The local row is removed only after the backend deletion, so this wait also covers that
        // deletion.
        Device.idleUntil(30, "the recipient deleted") { onIo { db.recipientDao().getAll().blockingGet() }.none { it.email == "bob@example.com" } }
        // The marked recipient is gone from the backend, while ann's r0 entry below stays.
        assertNull(Backend.current!!.data.get("users/$uid/extras/r1"))
        assertTrue(Backend.current!!.data.get("users/$uid/extras/r0") != null)
    }

    @Test
    fun theHomeScreenSchedulesTheInactiveUserNotificationWhichOpensTheApp() {
        // Opening home schedules the inactive-user work under its unique name.
        home()
        // ENQUEUED means the work is scheduled and has not run yet.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("inactive_push_worker").get().single().state)
        // the ten days pass
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(InactivePushWorker::class.java))
        // The worker is run at once as a plain one-time request, so the test does not wait the ten
        // days.
        Device.idleUntil(what = "the inactive user notification") { shown(28) != null }
        // The notification opens the app at the splash screen.
        assertEquals(SplashActivity::class.java.name, opens(shown(28)!!))
    }
}
