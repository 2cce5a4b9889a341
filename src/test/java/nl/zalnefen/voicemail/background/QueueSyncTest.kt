package nl.zalnefen.voicemail.background

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.schedulers.Schedulers
import java.io.File
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.background.receivers.BootReceiver
import nl.zalnefen.voicemail.background.workers.InactivePushWorker
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker
import nl.zalnefen.voicemail.data.converter.MemoConverter
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.entity.MemoEntity.Companion.QuotaSyncStatus
import nl.zalnefen.voicemail.data.room.entity.QuotaEventEntity
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.addRecipient
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.app
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.db
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.freshWorkManager
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.home
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.memo
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.onIo
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.signInAnonymously
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.stored
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.tapOpens
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.visible
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.waitFor
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sync jobs as WorkManager runs them against the backend replacement: memos, quota, recipients, notifications, boot. */
@RunWith(RobolectricTestRunner::class)
class QueueSyncTest {

    companion object {
        val folder = File(System.getProperty("java.io.tmpdir"), "queue-sync-backend")
        @BeforeClass @JvmStatic fun startBackend() { folder.deleteRecursively(); Backend.start(0, folder) }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    private lateinit var uid: String

    @Before
    fun user() {
        freshWorkManager()
        uid = signInAnonymously()
        addRecipient(uid, "ann@example.com")
    }

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun work(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    private fun mails() = File(folder, "outbox").listFiles().orEmpty().map { it.readText() }

    private fun file(name: String) = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path

    @Test
    fun theSyncButtonUploadsThePendingMemosAndClearsThePendingNotification() {
        val text = memo("buy milk", "ann@example.com")
        val voice = memo(null, "ann@example.com", origin = 2, files = listOf(file("v.m4a")))
        val photo = memo("the shed", "ann@example.com", origin = 3, files = listOf(file("p1.jpg"), file("p2.jpg")))
        val queue = tapOpens(home(), R.id.syncButton) as MemoOverviewActivity
        waitFor { visible(queue, R.id.pendingAmountText) }
        queue.findViewById<android.view.View>(R.id.syncIcon).performClick()
        waitFor(60) { listOf(text, voice, photo).all { stored(it)?.syncStatus == QueueStatus.SYNCED } }
        waitFor { !visible(queue, R.id.pendingAmountText) && notifications.getNotification(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID) == null }
        assertEquals(3, mails().count { "To: ann@example.com" in it })
        assertTrue(mails().any { "p1.jpg" in it && "p2.jpg" in it && "the shed" in it })
        assertTrue(listOf(text, voice, photo).all { stored(it)!!.firebaseId != null })
    }

    @Test
    fun refusedMemosAreCountedAndLeftInThePendingNotification() {
        Backend.current!!.data.set("users/$uid/extras/r9", mapOf("email" to "new@example.com", "verified" to false, "order" to 9))
        val unknown = memo("hi", "stranger@example.com")
        val unverified = memo("hi", "new@example.com")
        val given = memo("gave up", "ann@example.com", failed = 3)
        nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker.prepare(false)
        waitFor(60) { stored(unknown)!!.failedSyncCount == 1 && stored(unverified)!!.failedSyncCount == 1 }
        waitFor { notifications.getNotification(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID) != null }
        val shown = notifications.getNotification(PendingMemosWorker.PENDING_MEMOS_NOTIFICATION_ID)
        assertTrue(shown.extras.getCharSequence("android.title").toString().startsWith("2 memos"))
        assertEquals(MemoOverviewActivity::class.java.name,
            shadowOf(shown.contentIntent).savedIntent.component?.className)
        // a memo over the fail limit is left alone, and the run is tried again later
        assertEquals(3, stored(given)!!.failedSyncCount)
        assertEquals(WorkInfo.State.ENQUEUED, work("memo_sync_worker").last().state)
    }

    @Test
    fun aFailedMemoNotificationOpensTheQueue() {
        val memo = MemoConverter().convertBack(stored(memo("hi", "stranger@example.com"))!!)
        FailedMemoSyncWorker.prepare(false, memo)
        waitFor(30) { notifications.getNotification(FailedMemoSyncWorker.FAILED_MEMOS_NOTIFICATION_ID) != null }
        val shown = notifications.getNotification(FailedMemoSyncWorker.FAILED_MEMOS_NOTIFICATION_ID)
        assertEquals(MemoOverviewActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun afterABootTheQuotaIsSyncedAndRecipientsDeletedOnTheBackendThenLocally() {
        addRecipient(uid, "bob@example.com", 1)
        onIo { db.recipientDao().markForDeleting("bob@example.com").blockingAwait(); 1 }
        onIo { db.quotaEventDao().insert(QuotaEventEntity(1, System.currentTimeMillis(), "text", QuotaSyncStatus.PENDING,
            QueueStatus.SYNCED, false)).blockingAwait(); 1 }

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        val prefs = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
        waitFor(60) { prefs.quotaProperty.value.used == 1 }
        waitFor { onIo { db.quotaEventDao().fetchAll().blockingGet() }.single().quotaSyncStatus == QuotaSyncStatus.SYNCED }
        waitFor(30) { onIo { db.recipientDao().getAll().blockingGet() }.none { it.email == "bob@example.com" } }
        assertNull(Backend.current!!.data.get("users/$uid/extras/r1"))
        assertFalse(work("memo_sync_worker").isEmpty())
    }

    @Test
    fun theHomeScreenSchedulesTheInactiveUserNotificationWhichOpensTheApp() {
        home()
        assertEquals(WorkInfo.State.ENQUEUED, work("inactive_push_worker").single().state)
        // the ten days pass
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(InactivePushWorker::class.java))
        waitFor { notifications.getNotification(28) != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(notifications.getNotification(28).contentIntent).savedIntent.component?.className)
    }
}
