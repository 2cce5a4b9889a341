/*
 * Starts and stops listening, and exposes whether it listens and a stream of float level updates.
 */
package nl.zalnefen.voicemail.components.voicetotext.recognition

import androidx.lifecycle.LiveData
import io.reactivex.Observable

interface RecognitionEventEmitter {
    val listening: LiveData<Boolean>
    val onRmsChanged: Observable<Float>
    fun startListening()
    fun stopListening()
}
