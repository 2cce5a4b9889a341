package nl.zalnefen.voicemail.ui.queue

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.addRecipient
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.app
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.home
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.idle
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.memo
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.reminder
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.signInAnonymously
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.stored
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.tapOpens
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.text
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.visible
import nl.zalnefen.voicemail.ui.queue.QueueFixtures.waitFor
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosActivity
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueMemoView
import nl.zalnefen.voicemail.ui.queue.overview.dialogs.DeleteMemoDialog
import nl.zalnefen.voicemail.ui.queue.overview.dialogs.MemoSyncInfoDialog
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen.FullscreenPhotoActivity
import nl.zalnefen.voicemail.ui.search.SearchView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The queue as the user reaches it: home screen, sync button, then the overview, its search, filter, edit and delete. */
@RunWith(RobolectricTestRunner::class)
class QueueTest {

    companion object {
        /**
         * Lives under the system temp directory and is cleared in startBackend, so files from an
         * earlier run are gone.
         */
        val outbox = File(System.getProperty("java.io.tmpdir"), "queue-test-backend")
        @BeforeClass @JvmStatic fun startBackend() { outbox.deleteRecursively(); Backend.start(0, outbox) }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    private lateinit var uid: String

    @Before
    fun user() {
        // Started by hand before sign-in, as Robolectric does not run the manifest's content
        // providers that would start it.
        Device.startWorkManager()
        uid = signInAnonymously()
        addRecipient(uid, "ann@example.com")
    }

    private fun queue(): MemoOverviewActivity {
        val queue = tapOpens(home(), R.id.syncButton) as MemoOverviewActivity
        // Waits for either rows or the empty layout, so both filled and empty tests go on only
        // after the first load.
        waitFor { count(queue) > 0 || visible(queue, R.id.emptyLayout) }
        return queue
    }

    private fun list(queue: MemoOverviewActivity) = queue.findViewById<RecyclerView>(R.id.memosRv)

    /**
     * Counts the adapter's items, which includes rows that are not laid out.
     */
    private fun count(queue: MemoOverviewActivity) = list(queue).adapter!!.itemCount

    /** The rows, laid out on a screen tall enough for all of them. */
    private fun rows(queue: MemoOverviewActivity): List<QueueMemoView> {
        val spec = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        // An exact 1080 by 8000 size makes the RecyclerView attach a child for each item that
        // fits, so rows() can read them; a view of another type fails the cast to QueueMemoView.
        list(queue).apply { measure(spec(1080), spec(8000)); layout(0, 0, 1080, 8000) }
        return QueueFixtures.rows(list(queue)).map { it as QueueMemoView }
    }

    /**
     * Throws ClassCastException unless the line's background is a plain ColorDrawable.
     */
    private fun lineColour(row: QueueMemoView) = (row.coloredLine.background as ColorDrawable).color

    private fun colour(id: Int) = ContextCompat.getColor(app, id)

    private fun search(queue: MemoOverviewActivity, text: String) {
        queue.findViewById<EditText>(R.id.searchField).setText(text)
        // Gives the filtering set off by the text change a second of looper time.
        idle(1000)
    }

    private fun mails() = File(outbox, "outbox").listFiles().orEmpty().map { it.readText() }

    @Test
    fun theQueueListsMemosAndRemindersWithTheirColoursAndCountsAndSearchNarrowsThem() {
        // Timestamps: buy milk is 3 minutes back, call bob 2, fix bike 1, and the reminder is now.
        // The expected colours therefore read fix bike (red) first, then the reminder, call bob
        // and buy milk, newest first.
        memo("buy milk", "ann@example.com", minutesAgo = 3)
        memo("call bob", "ann@example.com", QueueStatus.SYNCED, firebaseId = "m1", minutesAgo = 2)
        memo("fix bike", "ann@example.com", failed = 3)
        reminder("dentist", 7)
        val queue = queue()
        waitFor { count(queue) == 4 }
        // The reminder counts in the label too: four items give "4 memos".
        assertEquals("4 memos", text(queue, R.id.itemsAmountText))
        // the failed memo first and red, then newest first: pending yellow, reminder, sent blue
        assertEquals(listOf(R.color.red, R.color.colorPrimary, R.color.blue, R.color.yellow).map(::colour),
            rows(queue).map(::lineColour))
        // Only fix bike has a non-zero failed value.
        assertTrue(text(queue, R.id.failedAmountText).contains("1"))

        search(queue, "milk")
        // One item takes the singular label.
        waitFor { count(queue) == 1 && text(queue, R.id.itemsAmountText) == "1 memo" }
        // a later change to the memos recounts for the current search only
        memo("buy eggs", "ann@example.com")
        idle(1000)
        // "buy eggs" lacks "milk", so the count under the search stays at one.
        assertEquals("1 memo", text(queue, R.id.itemsAmountText))
        search(queue, "zebra")
        waitFor { visible(queue, R.id.emptySearchLayout) }
    }

    @Test
    fun anEmptyQueueExplainsItselfInTheInfoDialog() {
        val queue = queue()
        assertTrue(visible(queue, R.id.emptyLayout))
        val text = queue.findViewById<TextView>(R.id.emptyLayoutText).text as Spanned
        // single() throws unless the text holds exactly one clickable span; clicking it opens the
        // info dialog.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(queue.findViewById(R.id.emptyLayoutText))
        idle()
        // The dialog is looked up by its class name as tag; after the close button is clicked it
        // is gone.
        val dialog = queue.supportFragmentManager.findFragmentByTag(MemoSyncInfoDialog::class.java.name) as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.dialogMemoSyncInfoCloseButton).performClick()
        idle()
        assertNull(queue.supportFragmentManager.findFragmentByTag(MemoSyncInfoDialog::class.java.name))
    }

    @Test
    fun theFilterNarrowsTheListToTheChosenTypesStatusesAndEmails() {
        addRecipient(uid, "bob@example.com", 1)
        memo("to ann", "ann@example.com", QueueStatus.SYNCED, firebaseId = "a")
        memo("to bob", "bob@example.com", QueueStatus.SYNCED, firebaseId = "b")
        memo("kept", "ann@example.com", QueueStatus.SAVED)
        // Each memo but "to bob" fails one choice: "to ann" the email, "kept" the Sent status, and
        // this origin-2 memo, the kind the voice test plays, the Text memos type.
        memo(null, "ann@example.com", QueueStatus.SYNCED, origin = 2, files = listOf("/none.m4a"), firebaseId = "c")
        val queue = queue()
        waitFor { count(queue) == 4 }

        filter(queue, R.id.typesRecycler to "Text memos", R.id.statusesRecycler to "Sent", R.id.emailRecycler to "bob@example.com")
        waitFor { count(queue) == 1 && text(queue, R.id.itemsAmountText) == "1 memo" }
        // One tick in each of the three lists gives a dot of 3.
        assertEquals("3", text(queue, R.id.appliedFiltersCountDot))
        assertTrue(QueueFixtures.texts(rows(queue).single()).any { it.contains("to bob") })
    }

    /** Opens the filter screen from [queue], ticks each (list, label) of [choices] and applies it. */
    private fun filter(queue: MemoOverviewActivity, vararg choices: Pair<Int, String>) {
        queue.findViewById<android.view.View>(R.id.filterIcon).performClick()
        val intent = shadowOf(app).nextStartedActivity
        // Robolectric does not launch the started intent, so the filter screen is built from it.
        val filter = Robolectric.buildActivity(FilterMemosActivity::class.java, intent).setup().get()
        for ((recycler, label) in choices) {
            val rv = filter.findViewById<RecyclerView>(recycler)
            // measure(0, 0) passes an unspecified spec, and a 1000 by 2000 layout then attaches
            // rows; the row sought is the first whose visible texts include label, retried by
            // waitFor while the list fills.
            val row = { rv.measure(0, 0); rv.layout(0, 0, 1000, 2000); QueueFixtures.rows(rv).firstOrNull { QueueFixtures.texts(it).contains(label) } }
            waitFor { row() != null }
            row()!!.findViewById<android.widget.CheckBox>(R.id.checkBox).performClick()
        }
        filter.findViewById<android.view.View>(R.id.applyFilterButton).performClick()
        // Delivers the filter's result to the queue under the same intent, as a finished
        // activity's result would arrive, since the filter screen was built apart from the queue.
        shadowOf(queue).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(filter).resultIntent)
    }

    @Test
    fun aMemoAndAReminderOfOneIdAreSearchedAndFilteredApart() {
        // memos and reminders are numbered in two tables
        assertEquals(memo("buy milk", "ann@example.com"), reminder("dentist", 7))
        val queue = queue()
        waitFor { count(queue) == 2 }
        // Passes when exactly one row is left and it shows text.
        fun shows(text: String) = waitFor { count(queue) == 1 && QueueFixtures.texts(rows(queue).single()).any { it.contains(text) } }
        search(queue, "milk")
        shows("buy milk")
        search(queue, "dentist")
        shows("dentist")
        search(queue, "")
        // Clearing the search brings both back before the filter drops the reminder that shares
        // the memo's id.
        waitFor { count(queue) == 2 }
        filter(queue, R.id.typesRecycler to "Text memos")
        shows("buy milk")
    }

    private fun open(queue: MemoOverviewActivity, index: Int): EditMemoActivity {
        rows(queue)[index].performClick()
        idle()
        // Built from the intent the row click recorded; waitFor then holds until the content
        // fragment has a view.
        val edit = Robolectric.buildActivity(EditMemoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { edit.supportFragmentManager.findFragmentById(R.id.memoContentFragmentContainer)?.view != null }
        return edit
    }

    @Test
    fun aVoiceMemoPlaysOnItsEditScreen() {
        val file = File(app.filesDir, "voice.m4a").apply { writeBytes(ByteArray(64)) }
        // The 64 zero bytes are never played as real audio: ShadowMediaPlayer is told this path
        // lasts 3000 ms with no preparation delay, and the metadata retriever reports the same
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        memo(null, "ann@example.com", QueueStatus.SAVED, origin = 2, files = listOf(file.path))
        val edit = open(queue(), 0)
        val play = edit.findViewById<android.view.View>(R.id.playIcon)
        play.performClick()
        // The icon is activated while playing; after 3000 ms of looper time the shadow player
        // completes and the icon turns off.
        waitFor { play.isActivated }
        // played to its end (its timer stops there, and posts no more to the screen)
        waitFor { !play.isActivated }
    }

    @Test
    fun aPhotoMemoShowsItsPhotosFullScreenAndSharesThem() {
        // Two 4 by 4 PNG files are written to app storage, and their paths become the origin-3
        // memo's files.
        val photos = (1..2).map { i ->
            File(app.filesDir, "photo$i.png").apply {
                outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val id = memo(null, "ann@example.com", QueueStatus.SAVED, origin = 3, files = photos)
        val edit = open(queue(), 0)
        // the grid holds the photos beside the large one
        waitFor { edit.findViewById<RecyclerView>(R.id.editMemoPhotosRecycler).adapter?.itemCount == 1 }
        edit.findViewById<EditText>(R.id.editPhotoMemoDescription).setText("the shed")
        // The typed description is saved as the memo's text, which is read back from the database.
        waitFor { stored(id)?.text == "the shed" }

        edit.findViewById<android.view.View>(R.id.largeImage).performClick()
        val full = Robolectric.buildActivity(FullscreenPhotoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        full.findViewById<android.view.View>(R.id.shareIcon).performClick()
        val share = shadowOf(app).nextStartedActivity
        // A chooser wraps the send intent in EXTRA_INTENT; without one, the started intent is
        // checked itself.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        // The action is the assertion message, so a failure shows what was started.
        assertTrue(sent.action, sent.action == Intent.ACTION_SEND || sent.action == Intent.ACTION_SEND_MULTIPLE)
    }

    @Test
    fun aMemoDeletedOnItsEditScreenAndSelectedOnesLeaveTheList() {
        // Ages of 4, 3 and 2 minutes plus a reminder made now: newest first, as in the first test,
        // the rows read dentist, three, two, one, so index 1 below opens "three".
        memo("one", "ann@example.com", QueueStatus.SAVED, minutesAgo = 4)
        memo("two", "ann@example.com", QueueStatus.SAVED, minutesAgo = 3)
        memo("three", "ann@example.com", QueueStatus.SAVED, minutesAgo = 2)
        reminder("dentist", 7)
        val queue = queue()
        waitFor { count(queue) == 4 }

        val edit = open(queue, 1)
        edit.findViewById<android.view.View>(R.id.binIcon).performClick()
        idle()
        confirmDelete(edit)
        // After the delete, the edit screen finishes and the queue drops to three rows.
        waitFor { edit.isFinishing }
        waitFor { count(queue) == 3 }

        // The long click starts selection with the reminder in row 0, and the checkbox of row 1
        // adds "two", giving a count of 2.
        rows(queue)[0].performLongClick()
        idle()
        rows(queue)[1].checkBox.performClick()
        idle()
        assertTrue(text(queue, R.id.selectionCount).contains("2"))
        queue.findViewById<android.view.View>(R.id.deleteSelectedButton).performClick()
        idle()
        confirmDelete(queue)
        // Only "one" remains, and the selection bar hides.
        waitFor { count(queue) == 1 }
        assertFalse(visible(queue, R.id.selectionActionLayout))
        // the reminder went with its calendar event
        assertTrue(shadowOf(app.contentResolver).deletedUris.any { it.toString().endsWith("/events/7") })
    }

    @Test
    fun aDeleteQuestionOpenWhenTheDeviceTurnsClosesAndTheMemoStays() {
        memo("one", "ann@example.com", QueueStatus.SAVED)
        val queue = queue()
        waitFor { count(queue) == 1 }
        val edit = open(queue, 0)
        edit.findViewById<android.view.View>(R.id.binIcon).performClick()
        idle()
        assertTrue(edit.supportFragmentManager.fragments.any { it is DeleteMemoDialog })
        // Device.rotate returns the recreated activity, which has no delete dialog.
        assertTrue(Device.rotate(edit).supportFragmentManager.fragments.none { it is DeleteMemoDialog })

        rows(queue)[0].performLongClick()
        idle()
        queue.findViewById<android.view.View>(R.id.deleteSelectedButton).performClick()
        idle()
        assertTrue(queue.supportFragmentManager.fragments.any { it is DeleteMemoDialog })
        val turned = Device.rotate(queue)
        assertTrue(turned.supportFragmentManager.fragments.none { it is DeleteMemoDialog })
        // The memo is still listed in the rotated queue.
        waitFor { count(turned) == 1 }
    }

    private fun confirmDelete(activity: AppCompatActivity) {
        // Takes the last dialog fragment the activity holds, the one just opened.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireView().findViewById<android.view.View>(R.id.dialogDeleteMemoDeleteButton).performClick()
        idle()
    }
}
