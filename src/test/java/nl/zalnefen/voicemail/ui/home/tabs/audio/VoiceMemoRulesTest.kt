/*
 * Checks the audio recorder and the auto-send timer directly, without the home screen. Microphone
 * replaces MediaRecorder's recording. On each stop it writes a real MP4 whose AAC track lasts as
 * long as the wall-clock time since start, and it logs that length in parts. The tests then
 * compare the recorder's merged result against the sum of what was recorded. Parts is shared by
 * every instance and test, so each recorder test clears it first. The timer test drives
 * AutoSendTimer with chosen levels and times and advances the main looper itself.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio

import android.content.Context
import android.media.MediaRecorder
import com.googlecode.mp4parser.MemoryDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import android.os.Looper
import java.io.File
import java.time.Duration
import nl.zalnefen.voicemail.audio.recorder.AudioMerger
import nl.zalnefen.voicemail.audio.recorder.AudioRecorder
import nl.zalnefen.voicemail.components.data.files.AudioFileFactory
import nl.zalnefen.voicemail.data.model.exclusive.AutoSendVoice
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.app
import nl.zalnefen.voicemail.utils.AutoSendTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

        /**
         * Adds up each track's length in ms as duration × 1000 / timescale, with integer division;
         * a file with one AAC track gives that track's length.
         */
        fun durationMs(file: File) = MovieCreator.build(file.path).tracks.sumOf { it.duration * 1000 / it.trackMetaData.timescale }
    }

    /**
     * Wall-clock time of the last start, so stop can size the file by the real elapsed time.
     */
    private var startedAt = 0L

    @Implementation override fun start() { super.start(); startedAt = System.currentTimeMillis() }

    /**
     * Writes the recording only on stop, to the outputPath set before starting.
     */
    @Implementation override fun stop() {
        super.stop()
        // 300 ms gives 300 × 44100 / 1024 / 1000 = 12 whole frames, with integer division at each
        // step; zero elapsed time still gives one frame, so every stop writes a non-empty track.
        val frames = ((System.currentTimeMillis() - startedAt) * 44100 / 1024 / 1000).toInt().coerceAtLeast(1)
        val adts = ByteArrayOutputStream()
        repeat(frames) {
            // Each frame is a 7-byte header followed by a 6-byte zero payload; the frame length of
            // 13 is spread over the fourth, fifth and sixth header bytes.
            val length = 7 + 6 // header and an (empty) payload
            adts.write(byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, (0x40 or (length shr 11)).toByte(),
                (length shr 3).toByte(), (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte()))
            adts.write(ByteArray(6))
        }
        // AACTrackImpl parses the concatenated frames back into a track, which DefaultMp4Builder
        // wraps in an MP4 container written over outputPath.
        val movie = Movie().apply { addTrack(AACTrackImpl(MemoryDataSourceImpl(adts.toByteArray()))) }
        FileOutputStream(outputPath).channel.use { DefaultMp4Builder().build(movie).writeContainer(it) }
        // Logs the length the frames really cover, not the elapsed time: 12 frames give 12 × 1024
        // × 1000 / 44100 = 278 ms for a 300 ms part; the lock guards the shared list.
        synchronized(parts) { parts += frames * 1024 * 1000L / 44100 }
    }

    /**
     * Every reading reports the same level, so the recorder sees a constant loudness.
     */
    @Implementation fun getMaxAmplitude(): Int = level
}

/** The rules a voice memo rests on: parts merged across pauses, and auto-send after silence. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Microphone::class])
class VoiceMemoRulesTest {

    /**
     * Each recorder writes through a fresh AudioFileFactory on the test application, with merger
     * put into testAudioMerger as given.
     */
    private fun recorder(merger: AudioMerger? = null) = AudioRecorder(AudioFileFactory(app)).apply { testAudioMerger = merger }

    /**
     * The sleep is real time because Microphone measures a part by the wall clock between start
     * and stop.
     */
    private fun part(recorder: AudioRecorder, millis: Long) {
        recorder.startRecording()
        Thread.sleep(millis)
        recorder.stopRecording()
    }

    @Test
    fun eachResumedPartIsAppendedToWhatWasRecordedBefore() {
        Microphone.parts.clear()
        val recorder = recorder()
        listOf(300L, 500L, 400L).forEach { part(recorder, it) }
        assertEquals(3, recorder.fileCount)
        // The merged file must last as long as the three logged parts together, within 50 ms,
        // since each logged length is already rounded down to whole frames.
        assertEquals(Microphone.parts.sum().toDouble(), Microphone.durationMs(recorder.resultFile!!).toDouble(), 50.0)
    }

    @Test
    fun aResetRecorderStartsItsNextRecordingAfresh() {
        Microphone.parts.clear()
        val recorder = recorder()
        part(recorder, 300)
        part(recorder, 300)
        // After reset the two earlier parts must not appear in the result: only the last part's
        // length is expected.
        recorder.reset()
        part(recorder, 400)
        assertEquals(Microphone.parts.last().toDouble(), Microphone.durationMs(recorder.resultFile!!).toDouble(), 50.0)
    }

    @Test
    fun partsThatFailedToMergeAreMergedWithTheNextStop() {
        Microphone.parts.clear()
        // Counts down so only the first merge call returns false; later calls go to the real
        // AudioMerger.
        var failures = 1
        val recorder = recorder(object : AudioMerger() {
            override fun merge(files: List<File>, targetFile: String) = if (failures-- > 0) false else super.merge(files, targetFile)
        })
        part(recorder, 300)
        part(recorder, 300)
        // The failed merge leaves no result file after the second part.
        assertFalse(recorder.resultFile!!.exists())
        part(recorder, 300)
        // The next stop yields a file holding all three parts, including the two whose merge
        // failed.
        assertEquals(Microphone.parts.sum().toDouble(), Microphone.durationMs(recorder.resultFile!!).toDouble(), 50.0)
    }

    @Test
    fun silenceAfterTheFirstSecondsSendsTheMemoForAProUserWithTheOptionOn() {
        val preferences = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
        // Auto-send after five seconds is switched on once in the shared preferences, for every
        // call of sent.
        preferences.autoSendVoice = AutoSendVoice.FIVE_SECONDS.index
        // Tells whether the completion runnable ran for a pro or free user, given levels reported
        // every 500 ms after a five-second baseline.
        fun sent(pro: Boolean, later: List<Float>): Boolean {
            preferences.isVoNoPro.value = pro
            var sent = false
            val timer = AutoSendTimer(preferences).apply { timerCompletedRunnable = Runnable { sent = true } }
            // the speaker's level in the first five seconds is the baseline
            (0 until 5000L step 500).forEach { timer.handleAutoSending(it, 3000f) }
            // Later levels are reported at 5000, 5500, … ms, and the main looper advances 500 ms
            // after each, so work posted to it comes due as the samples arrive.
            later.forEachIndexed { i, level ->
                timer.handleAutoSending(5000L + 500 * i, level)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
            // Four more seconds with no new levels let a pending send run before the result is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
            // Cancelling keeps this timer from affecting the next call.
            timer.cancelTimer()
            return sent
        }
        // Six quiet readings cover 3 s; with the 4 s after them, 7 s pass at levels far below the
        // 3000 baseline.
        val quiet = List(6) { 40f }
        assertTrue(sent(pro = true, later = quiet))
        // talking on, louder than the baseline, keeps postponing it
        assertFalse(sent(pro = true, later = quiet.take(1) + List(12) { 5000f }))
        // The same silence sends nothing for a user who is not pro.
        assertFalse(sent(pro = false, later = quiet))
    }
}
