/*
 * Speaks a phrase into the voice-to-text tab and checks that it arrives as a text memo mail in the
 * chosen language. Speaker replaces the microphone behind AudioRecord and yields 16-bit samples at
 * 16 kHz in real time. SpeechServer is given the phrase to transcribe, and its recorded streams
 * show which language code was used. openTab binds a SpeechService built by hand through the
 * shadow application. The test then goes through the limit dialog, its language picker and its OK
 * button before the speaker talks.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.content.ComponentName
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.nio.file.Files
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.UserQuota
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
    /**
     * Bytes of loud audio still to deliver; the count drops below zero once the talk is used up.
     */
    @Volatile private var loudBytes = 0L
    /** When the microphone last went quiet after talk. */
    @Volatile var quietSince = 0L

    /** The speaker talks for [millis] of audio. */
    fun talk(millis: Long) { loudBytes = millis * 32 }

    /**
     * Each read fills the whole requested range and returns its full size.
     */
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        // a read is not cut short by an interrupt (the app interrupts its reading thread when it stops listening)
        try { Thread.sleep(sizeInBytes / 32L) } catch (e: InterruptedException) { Thread.currentThread().interrupt() }
        val level = if (loudBytes > 0) 8000 else 40
        // Marks the read that uses up the last loud bytes: talk(500) sets 16,000 bytes, and with
        // 3,200-byte reads the fifth read finds 3,200 ≤ 3,200 and stamps the time.
        if (loudBytes > 0 && loudBytes <= sizeInBytes) quietSince = System.currentTimeMillis()
        loudBytes -= sizeInBytes
        // Samples alternate between +level and -level, each stored low byte first.
        for (i in 0 until sizeInBytes / 2) {
            val sample = if (i % 2 == 0) level else -level
            audioData[offsetInBytes + 2 * i] = sample.toByte()
            audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
        }
        return sizeInBytes
    }
}

@RunWith(RobolectricTestRunner::class)
class VoiceToTextTest {
    private val email = "vtt@example.com"
    /**
     * One Speaker per test instance, set as the source before each test.
     */
    private val speaker = Speaker()

    @Before fun start() {
        Backend.start(0, Files.createTempDirectory("vtt").toFile())
        SpeechServer.start()
        ShadowAudioRecord.setSource(speaker)
    }

    /**
     * Shuts things down in the reverse order of start.
     */
    @After fun stop() {
        ShadowAudioRecord.clearSource()
        SpeechServer.stop()
        Backend.stop()
    }

    /** The home with the voice-to-text tab open; Android binds the tab to a created speech service. */
    private fun openTab(): Pair<BaseHomeActivity, VoiceToTextMemoTabFragment> {
        val home = AudioHome.signedInHome(email)
        idleUntil(what = "the quota") { home.getMemoQuota() != UserQuota.undefinedQuota } // the quota sync has run
        val service = Robolectric.buildService(SpeechService::class.java).create().get()
        // Any bind to SpeechService's component receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SpeechService::class.java), service.onBind(null))
        home.findViewById<View>(R.id.voiceToTextTabButton).performClick()
        // Both the tab switch and the service's initialisation must finish before the tab is used.
        idleUntil(what = "the voice-to-text tab") { home.currentTab is VoiceToTextMemoTabFragment && (home.currentTab as VoiceToTextMemoTabFragment).speechService?.isInitialized == true }
        return home to home.currentTab as VoiceToTextMemoTabFragment
    }

    @Test
    fun spokenWordsBecomeATextMemoSentToTheMainRecipient() {
        val (home, tab) = openTab()
        // the first use explains the free limit; its OK starts listening
        idleUntil(what = "the limit dialog") { tab.voiceToTextLimitDialog?.isShowing == true }
        val limit = tab.voiceToTextLimitDialog!!
        // the user picks the language they speak in it
        limit.requireView().findViewById<View>(R.id.languageSelector).performClick()
        idleUntil(what = "the languages") { limit.childFragmentManager.fragments.any { it is SelectLanguageDialog } }
        val languages = limit.childFragmentManager.fragments.filterIsInstance<SelectLanguageDialog>().single()
        // Typing the full name narrows the list to it.
        languages.requireView().findViewById<EditText>(R.id.searchEditText).setText("Dutch (Netherlands)")
        idleUntil(what = "Dutch") { AudioHome.findText(languages.requireView(), "Dutch (Netherlands)") != null }
        AudioHome.tapText(languages.requireView(), "Dutch (Netherlands)")
        // Picking a language dismisses the language dialog.
        idleUntil(what = "the language chosen") { !languages.isAdded }
        assertEquals("Dutch (Netherlands)", limit.requireView().findViewById<TextView>(R.id.currentVoiceToTextLanguage).text.toString())
        limit.requireView().findViewById<Button>(R.id.okButton).performClick()
        idleUntil(what = "listening") { tab.voiceRecorder?.listening?.value == true }
        // The phrase SpeechServer will transcribe is set before the speaker talks.
        SpeechServer.say("buy milk and bread")
        // 1.5 s of loud audio is 48,000 bytes.
        speaker.talk(1500)
        val text = tab.requireView().findViewById<EditText>(R.id.memoEditText)
        // The phrase must become the memo's whole text.
        idleUntil(what = "the words at the cursor") { text.text.toString() == "buy milk and bread" }
        AudioHome.tapText(home.window.decorView, email)
        idleUntil(what = "the mail") { AudioHome.outbox().any { it.readText().contains("buy milk and bread") } }
        // The stream that produced the phrase used nl-NL, the code of the language picked.
        assertEquals("nl-NL", SpeechServer.streams.single { it.transcript == "buy milk and bread" }.languageCode)
    }
}
