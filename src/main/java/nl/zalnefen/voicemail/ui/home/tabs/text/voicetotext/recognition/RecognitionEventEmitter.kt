package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import androidx.lifecycle.LiveData
import io.reactivex.Observable

/**
 * Source of the listening state and audio level changes during speech recognition.
 */
interface RecognitionEventEmitter {
    val listening: LiveData<Boolean>

    fun startListening()

    fun stopListening()

    /**
     * Emits input audio level changes while listening is active.
     */
    val onRmsChanged: Observable<Float>
}
