/*
 * Checks VoiceRecorder's voice detection and VoiceToTextSessionTimer's limit on their own, in real
 * time. The detection test feeds Speaker audio through Robolectric's AudioRecord shadow. It
 * gathers the start and end callbacks into a thread-safe list, since they may arrive on another
 * thread. The limit test starts the timer one second short of the limit, lets it run for 2.5 s,
 * and asks whether the limit was reported.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.content.Context
import android.media.AudioManager
import java.util.concurrent.CopyOnWriteArrayList
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.app
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.VoiceRecorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord

/** The rules voice-to-text rests on: what counts as voice, and the free user's limit. */
@RunWith(RobolectricTestRunner::class)
class VoiceToTextRulesTest {

    /**
     * Built anew on each use over the same shared preferences, so a change made through one is
     * seen by the next.
     */
    private val preferences get() = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))

    /**
     * Clears the audio source so that Speaker does not carry over into other tests.
     */
    @After fun stop() = ShadowAudioRecord.clearSource()

    @Test
    fun quietAudioIsNoVoiceAndTwoSecondsOfItEndWhatWasSaid() {
        val speaker = Speaker()
        ShadowAudioRecord.setSource(speaker)
        val heard = CopyOnWriteArrayList<String>()
        val recorder = VoiceRecorder(app.getSystemService(AudioManager::class.java), preferences) {}
        recorder.setCallback(object : VoiceRecorder.VoiceRecorderHandler {
            override fun hasContent() = false
            override fun onVoiceStart() { heard += "start" }
            override fun onVoice(data: ByteArray, size: Int) {}
            override fun onVoiceEnd() { heard += "end" }
        })
        recorder.startListening()
        // One second of hiss at level 40 must raise neither callback.
        Thread.sleep(1000)
        assertEquals(emptyList<String>(), heard)
        // 500 ms of loud audio is 16,000 bytes at 32 bytes per ms.
        speaker.talk(500)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds for both callbacks.
        while (heard.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        // the segment ends once the speaker has been quiet for two seconds
        assertEquals(listOf("start", "end"), heard)
        // The end came at least 1.9 s after the last loud read, leaving 100 ms of slack against
        // the two seconds.
        assertTrue(System.currentTimeMillis() - speaker.quietSince >= 1900)
        recorder.stopListening()
    }

    @Test
    fun aFreeUserReachesTheLimitEveryFifteenSecondsAProUserNever() {
        fun reached(pro: Boolean): Boolean {
            preferences.isVoNoPro.value = pro
            var reached = false
            val timer = VoiceToTextSessionTimer(preferences).apply { onMemoQuotaReached = { reached = true } }
            // One second below the limit, so 2.5 s of ticking passes it.
            timer.totalDurationInMs = VoiceToTextSessionTimer.MEMO_DURATION_LIMIT - 1000
            timer.ensureDurationUpdateTimerStarted()
            Thread.sleep(2500)
            timer.ensureDurationUpdateTimerStopped()
            return reached
        }
        assertTrue(reached(pro = false))
        // A pro user running just as long never reaches it.
        assertEquals(false, reached(pro = true))
    }
}
