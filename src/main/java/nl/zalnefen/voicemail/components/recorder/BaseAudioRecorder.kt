/*
 * Opens a mono 16-bit PCM microphone AudioRecord by trying sample rates in order, and records the
 * minimum buffer size that was used for subclasses.
 */
package nl.zalnefen.voicemail.components.recorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder.AudioSource

open class BaseAudioRecorder {

    /**
     * Holds the value from the last attempted rate, so it matches the returned recorder only after
     * createAudioRecord succeeds.
     */
    protected var bufferSize: Int = 0

    fun createAudioRecord(): AudioRecord {
        for (sampleRate in SAMPLE_RATE_CANDIDATES) {
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING)
            // ERROR_BAD_VALUE means this rate or format is not supported, so the next rate is
            // tried.
            if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                continue
            }
            val audioRecord = AudioRecord(AudioSource.MIC, sampleRate,
                    CHANNEL, ENCODING, bufferSize)
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                return audioRecord
            } else {
                // Releases the native resources of a recorder that failed to initialize before
                // trying the next rate.
                audioRecord.release()
            }
        }
        throw RuntimeException("Cannot instantiate AudioRecord")
    }

    companion object {
        /**
         * 16000 is tried first; 44100 is only reached if the lower rates fail.
         */
        private val SAMPLE_RATE_CANDIDATES = intArrayOf(16000, 11025, 22050, 44100)
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
