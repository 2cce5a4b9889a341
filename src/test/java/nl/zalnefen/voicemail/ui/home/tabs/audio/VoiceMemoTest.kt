package nl.zalnefen.voicemail.ui.home.tabs.audio

import android.database.sqlite.SQLiteDatabase
import android.media.MediaRecorder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.googlecode.mp4parser.MemoryDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Base64
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.stubs.backend.Backend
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/**
 * The microphone of the test device behind MediaRecorder: each recording writes an MP4 with an AAC track as
 * long as it ran (frames of 1024 samples at 44.1 kHz; their contents are not real sound), and its level is
 * [level].
 */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    companion object {
        @Volatile var level = 3000
        /** The length in ms of each part recorded, in order. */
        val parts = mutableListOf<Long>()

        fun durationMs(file: File) = MovieCreator.build(file.path).tracks.sumOf { it.duration * 1000 / it.trackMetaData.timescale }
    }

    private var startedAt = 0L

    @Implementation override fun start() { super.start(); startedAt = System.currentTimeMillis() }

    @Implementation override fun stop() {
        super.stop()
        val frames = ((System.currentTimeMillis() - startedAt) * 44100 / 1024 / 1000).toInt().coerceAtLeast(1)
        val adts = ByteArrayOutputStream()
        repeat(frames) {
            val length = 7 + 6 // header and an (empty) payload
            adts.write(byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, (0x40 or (length shr 11)).toByte(),
                (length shr 3).toByte(), (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte()))
            adts.write(ByteArray(6))
        }
        val movie = Movie().apply { addTrack(AACTrackImpl(MemoryDataSourceImpl(adts.toByteArray()))) }
        FileOutputStream(outputPath).channel.use { DefaultMp4Builder().build(movie).writeContainer(it) }
        synchronized(parts) { parts += frames * 1024 * 1000L / 44100 }
    }

    @Implementation fun getMaxAmplitude(): Int = level
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Microphone::class])
class VoiceMemoTest {
    private val email = "voice@example.com"

    @Before fun start() {
        Backend.start(0, Files.createTempDirectory("voice").toFile())
        Microphone.parts.clear()
    }

    @After fun stop() = Backend.stop()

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
        Thread.sleep(millis)
        recordButton(home).performClick()
        idleUntil(what = "the pause") { !recordButton(home).isActivated }
    }

    @Test
    fun aPausedAndResumedRecordingIsSentAsOneFile() {
        val home = AudioHome.signedInHome(email)
        record(home, 1200)
        record(home, 800)
        assertEquals("2 parts", home.findViewById<TextView>(R.id.fileCountTextView).text.toString())
        AudioHome.tapText(home, email)
        idleUntil(what = "the mail") { AudioHome.outbox().isNotEmpty() }
        val mail = AudioHome.outbox().single().readText()
        val attachment = Base64.getMimeDecoder().decode(mail.substringAfter("Content-Transfer-Encoding: base64\r\n\r\n").substringBefore("\r\n--"))
        val file = File.createTempFile("memo", ".m4a").apply { writeBytes(attachment) }
        // the one attachment holds both parts, one after the other
        assertEquals(Microphone.parts.sum().toDouble(), Microphone.durationMs(file).toDouble(), 50.0)
    }

    @Test
    fun aSavedRecordingIsASavedRowInTheQueue() {
        val home = AudioHome.signedInHome(email)
        record(home, 1000)
        find(home.window.decorView) { it.javaClass.simpleName == "SaveButton" && it.isShown }!!.performClick()
        val db = app.getDatabasePath("memos")
        idleUntil(what = "the saved memo") {
            SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use {
                it.rawQuery("SELECT file FROM MemoEntity WHERE syncStatus = 'SAVED'", null).use { c -> c.moveToFirst() && c.getString(0) != null }
            }
        }
        assertEquals(emptyList<File>(), AudioHome.outbox())
    }
}
