/*
 * Checks that AudioPlayerTimer reports playback progress starting from the position the recording
 * already holds, and stops reporting once stopped. Worked case: progress starts at 2500 and the
 * main looper idles 2000 ms, so the expected [3500, 4500] means one tick per second, each adding
 * 1000. The further 3000 ms after stop() must add nothing, and the recording's own progress must
 * end at the last reported value.
 */
package nl.zalnefen.voicemail.audio.player

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioPlayerTimerTest {

    @Test
    fun ticksAdvanceFromTheRecordingsPositionUntilStopped() {
        // Only onDurationChanged matters here; it gathers each reported progress in order.
        val seen = mutableListOf<Long>()
        val listener = object : AudioPlayerStateChangedListener {
            override fun onRecordingStarted() {}
            override fun onRecordingFinished() {}
            override fun onRecordingPaused() {}
            override fun onDurationChanged(progress: Long, total: Long) { seen += progress }
        }
        // A 10 000 total leaves room for many ticks, so reaching the end of the recording plays no
        // part in the two ticks expected.
        val recording = Recording("memo.m4a", 10_000, listener, progress = 2500)
        val timer = AudioPlayerTimer()

        timer.start(recording)
        // Robolectric's paused main looper runs only the timer callbacks due within this simulated
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        timer.stop()
        // Idling on after stop() shows that no tick is left pending: any extra value would break
        // the list check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))

        assertEquals(listOf(3500L, 4500L), seen)
        // The timer writes the new position into the Recording as well as reporting it.
        assertEquals(4500, recording.progress)
    }
}
