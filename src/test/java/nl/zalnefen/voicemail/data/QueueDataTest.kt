/*
 * Tests the memo overview query and the refused memo uploads. The query part fills a new in-memory
 * Room database for each call and checks the rows from the paged source against the separate count
 * query. The upload part takes the app's own ApiManager out of its private component by reflection
 * and runs MemoUploader on a stored memo. The backend then refuses the upload, and the test checks
 * the reason it gives. A backend is started once per class in a fresh temp folder; it also answers
 * the sign-in and recipient fixtures.
 */
package nl.zalnefen.voicemail.data

import androidx.room.Room
import java.io.File
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.manager.ApiManager.MemoUploadException
import nl.zalnefen.voicemail.data.model.MemoUploader
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.converter.MemoConverter
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.AppDatabase
import nl.zalnefen.voicemail.data.room.dao.OverviewDao
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.addRecipient
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.app
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.memo
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.signInAnonymously
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.stored
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime

/** The overview query on Room (in memory); memo uploads through ApiManager/MemoUploader that the backend replacement refuses. */
@RunWith(RobolectricTestRunner::class)
class QueueDataTest {

    companion object {
        val folder = File(System.getProperty("java.io.tmpdir"), "queue-data-backend")
        /**
         * The folder is emptied first, so state from an earlier run cannot affect this class.
         */
        @BeforeClass @JvmStatic fun startBackend() { folder.deleteRecursively(); Backend.start(0, folder) }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Each call builds a separate database, so fills from different tests never mix.
     */
    private fun inMemory(fill: AppDatabase.() -> Unit): OverviewDao {
        // Main-thread queries are allowed because the DAO calls here block on the test thread.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        // fill runs with the database as receiver, so memo() and reminderDao() inside it use this
        // database.
        db.fill()
        return db.overviewDao()
    }

    private fun AppDatabase.memo(text: String?, origin: Int, to: String, status: QueueStatus, title: String? = null,
                                 failed: Int = 0, minutesAgo: Long = 1) =
        memoDao().insert(MemoEntity(0, text, if (origin >= 2) listOf("/f") else null, origin,
            OffsetDateTime.now().minusMinutes(minutesAgo), to, null, status, failed, 0, false, false, false, false, title, null))
            .blockingGet()

    /** The rows and the count of the overview query, which must agree. */
    private fun OverviewDao.query(filters: MemoQueueFilters, emails: List<String>, origins: List<Int> = listOf()): List<String?> {
        // create() makes a new data source from the paging factory the query returns.
        val pages = fetchOverviewPagesFiltered(filters.includedTypes, filters.includedStatuses,
            filters.getIncludedEmails(emails), filters.searchFieldInput, origins).create()
        // Loads the first 100 rows in one range, far more than a test inserts.
        val rows = (pages as androidx.paging.PositionalDataSource).let { source ->
            val out = mutableListOf<String?>()
            // out is returned right after loadRange, so this relies on onResult having been called
            // before loadRange returns.
            source.loadRange(androidx.paging.PositionalDataSource.LoadRangeParams(0, 100), object :
                androidx.paging.PositionalDataSource.LoadRangeCallback<nl.zalnefen.voicemail.data.room.entity.OverviewEntity>() {
                override fun onResult(data: List<nl.zalnefen.voicemail.data.room.entity.OverviewEntity>) {
                    // A row with no text is shown by its title; untitled rows come out as null.
                    out += data.map { it.text ?: it.entityTitle }
                }
            })
            out
        }
        // blockingFirst takes the first count the observable emits.
        val count = observeOverviewCountFiltered(filters.includedTypes, filters.includedStatuses,
            filters.getIncludedEmails(emails), filters.searchFieldInput, origins).blockingFirst()
        // A mismatch would mean the list and its count filter differently.
        assertEquals(rows.size, count)
        return rows
    }

    @Test
    fun theOverviewQueryLeavesOutRemovedRecipientsListsFailedFirstSearchesTitlesAndTypeNamesAndCountsWhatItLists() {
        // minutesAgo sets each row's time, which orders the unfailed rows.
        val dao = inMemory {
            memo("to ann", 0, "ann@example.com", QueueStatus.SYNCED, minutesAgo = 5)
            memo("to bob", 0, "bob@example.com", QueueStatus.SYNCED, minutesAgo = 4)
            memo("to a removed recipient", 0, "old@example.com", QueueStatus.PENDING, minutesAgo = 3)
            memo("saved", 0, "old@example.com", QueueStatus.SAVED, minutesAgo = 2)
            // The oldest row, but with failed = 3 it is listed before all the others.
            memo("failed", 1, "ann@example.com", QueueStatus.PENDING, failed = 3, minutesAgo = 9)
            memo(null, 2, "ann@example.com", QueueStatus.SAVED)
            // The reminder is six minutes old and sorts among the memos by that time.
            reminderDao().insert(ReminderEntity(0, 7, "dentist", OffsetDateTime.now().minusMinutes(6),
                OffsetDateTime.now().plusDays(1), "me@example.com", "Teeth")).blockingAwait()
        }
        // Trace: failed first, then newest first: null (1 min), saved (2), to bob (4), to ann (5),
        // dentist (6). The PENDING memo to old@ drops out, but the SAVED memo to the same address
        // stays.
        val emails = listOf("ann@example.com", "bob@example.com")
        // everything but the memo to an address that is no longer a recipient; failed first, then newest first
        assertEquals(listOf("failed", null, "saved", "to bob", "to ann", "dentist"), dao.query(MemoQueueFilters(), emails))
        // a reminder's title is searched as a title
        assertEquals(listOf("dentist"), dao.query(MemoQueueFilters().apply { searchFieldInput = "teeth" }, emails))
        // an untitled memo is found by the name of its type
        val byType = MemoQueueFilters().apply { searchFieldInput = "voice m"; memoTypeTexts = mapOf(1 to "Voice-to-text memo", 2 to "Voice memo") }
        // The matching origins go in as the query's last argument, which finds the untitled
        // origin-2 memo by its type name.
        assertEquals(listOf(null), dao.query(byType, emails, byType.originsMatchingSearchQueryText.blockingGet()))
    }

    /**
     * Reflection reads the App's private component field, because the test needs the app's own
     * ApiManager.
     */
    private val component get() = App::class.java.getDeclaredField("mAppComponent").apply { isAccessible = true }.get(app)

    /**
     * The component's apiManager method is called by reflection too.
     */
    private val apiManager get() = component.javaClass.getDeclaredMethod("apiManager").apply { isAccessible = true }
        .invoke(component) as ApiManager

    /** Uploads the stored memo as the sync workers do; the token and the memo's update answer on the main thread. */
    private fun upload(id: Long): Throwable? {
        // The uploader takes the model form, so the stored row is converted back.
        val memo = MemoConverter().convertBack(stored(id)!!)
        // Uses the app's preferences file, so the upload sees the signed-in user's stored state.
        val uploader = MemoUploader(apiManager, Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", android.content.Context.MODE_PRIVATE)))
        // Stays null until the subscription finishes: Unit on success, the throwable on error.
        var result: Any? = null
        memo.accept(uploader).subscribe({ result = Unit }, { result = it })
        // Callbacks come back on the main thread, so idling is needed for either branch to run.
        Device.idleUntil(30, "the upload") { result != null }
        // Returns null on success, so a caller sees only failures.
        return result as? Throwable
    }

    @Test
    fun aRefusedUploadTellsWhy() {
        val uid = signInAnonymously()
        addRecipient(uid, "ann@example.com")
        // An unverified recipient at order 9, added straight to the backend's data.
        Backend.current!!.data.set("users/$uid/extras/r9", mapOf("email" to "new@example.com", "verified" to false, "order" to 9))
        // If an upload succeeds, the cast fails and so does the test.
        fun reason(id: Long) = (upload(id) as MemoUploadException).reason
        // This address is not a recipient at all.
        assertEquals(MemoUploadException.Reason.RECIPIENT_EMAIL_NOT_REGISTERED, reason(memo("hi", "stranger@example.com")))
        assertEquals(MemoUploadException.Reason.RECIPIENT_NOT_VERIFIED, reason(memo("hi", "new@example.com")))
        // The only attached file does not exist.
        assertEquals(MemoUploadException.Reason.FILE_NOT_FOUND,
            reason(memo(null, "ann@example.com", origin = 2, files = listOf("/gone.m4a"))))
        // One attachment exists and one is missing; the missing one alone is enough to refuse the
        // upload.
        assertEquals(MemoUploadException.Reason.FILE_NOT_FOUND,
            reason(memo("the shed", "ann@example.com", origin = 3, files = listOf(File(app.filesDir, "p.png").apply { writeBytes(byteArrayOf(1)) }.path, "/gone.png"))))
    }
}
