package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.content.ComponentName
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.nio.file.Files
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.stubs.speech.SpeechServer
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.app
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.idleUntil
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** The microphone of the test device: 16-bit samples at 16 kHz, loud while the speaker talks, a low hiss otherwise, paced in real time. */
class Speaker : ShadowAudioRecord.AudioRecordSource {
    @Volatile private var loudBytes = 0L
    /** When the microphone last went quiet after talk. */
    @Volatile var quietSince = 0L

    /** The speaker talks for [millis] of audio. */
    fun talk(millis: Long) { loudBytes = millis * 32 }

    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        Thread.sleep(sizeInBytes / 32L)
        val level = if (loudBytes > 0) 8000 else 40
        if (loudBytes > 0 && loudBytes <= sizeInBytes) quietSince = System.currentTimeMillis()
        loudBytes -= sizeInBytes
        for (i in 0 until sizeInBytes / 2) {
            val sample = if (i % 2 == 0) level else -level
            audioData[offsetInBytes + 2 * i] = sample.toByte()
            audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
        }
        return sizeInBytes
    }
}
