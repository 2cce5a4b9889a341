/*
 * Records voice memos through the signed-in home screen and checks the outcome in the backend's
 * outbox and in the app's database. The Microphone shadow produces real MP4 files for the
 * recordings. The helper record drives the record button as a user would, waiting on the button's
 * activated state after each tap. One test pauses and resumes, sends to the main recipient and
 * measures the single attachment; the other saves instead and expects a SAVED row and no mail.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.nio.file.Files
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.options.VoiceMemoOption
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.home.buttons.SaveButton
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.app
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Microphone::class])
class VoiceMemoTest {
    private val email = "voice@example.com"

    /**
     * Each test gets a fresh backend in its own temporary folder; Microphone.parts is shared
     * across tests, so it is emptied here.
     */
    @Before fun start() {
        Backend.start(0, Files.createTempDirectory("voice").toFile())
        Microphone.parts.clear()
    }

    @After fun stop() = Backend.stop()

    /**
     * Depth-first search returning the first view that match accepts, including hidden views.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun recordButton(home: BaseHomeActivity) = home.findViewById<RecordButton>(R.id.toggleRecordingButton)

    /** Taps record and holds on for [millis] of real time while the recorder runs. */
    private fun record(home: BaseHomeActivity, millis: Long) {
        recordButton(home).performClick()
        idleUntil(what = "recording") { recordButton(home).isActivated }
        // Real time passes so that Microphone logs a part of about this length.
        Thread.sleep(millis)
        recordButton(home).performClick()
        idleUntil(what = "the pause") { !recordButton(home).isActivated }
        // the button takes one tap in 300 ms
        Thread.sleep(300)
    }

    @Test
    fun aPausedAndResumedRecordingIsSentAsOneFile() {
        val home = AudioHome.signedInHome(email)
        // the user's choice in the settings: voice memos come as attachments
        Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE)).voiceMemoOption = VoiceMemoOption.ATTACHMENT_ONLY.index
        // Two parts of 1200 ms and 800 ms of real time.
        record(home, 1200)
        record(home, 800)
        // The screen counts both parts before anything is sent.
        assertEquals("2 parts", home.findViewById<TextView>(R.id.fileCountTextView).text.toString())
        // The main recipient's button shows the email address; tapping it sends the memo.
        AudioHome.tapText(home.window.decorView, email)
        idleUntil(60, "the mail") { AudioHome.outbox().isNotEmpty() }
        // The single attachment is written to a file because durationMs reads an MP4 from a path.
        val file = File.createTempFile("memo", ".m4a").apply { writeBytes(AudioHome.attachments(AudioHome.outbox().single().readText()).single()) }
        // the one attachment holds both parts, one after the other
        assertEquals(Microphone.parts.sum().toDouble(), Microphone.durationMs(file).toDouble(), 50.0)
    }

    @Test
    fun aSavedRecordingIsASavedRowInTheQueue() {
        val home = AudioHome.signedInHome(email)
        record(home, 1000)
        // Looks the button up again on each call, and takes only a SaveButton that is shown.
        val save = { find(home.window.decorView) { it is SaveButton && it.isShown } }
        idleUntil(what = "the save button") { save()?.isEnabled == true }
        // The click goes to the inner view with id button, not to the SaveButton itself.
        save()!!.findViewById<View>(R.id.button).performClick()
        val db = app.getDatabasePath("memos")
        // Opens the memos database read-only on each poll, until a SAVED row with a file path
        // exists.
        idleUntil(what = "the saved memo") {
            SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use {
                it.rawQuery("SELECT file FROM MemoEntity WHERE syncStatus = 'SAVED'", null).use { c -> c.moveToFirst() && c.getString(0) != null }
            }
        }
        // Saving must not have mailed anything.
        assertEquals(emptyList<File>(), AudioHome.outbox())
    }
}
