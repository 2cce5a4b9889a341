package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.min
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.ui.home.BluetoothHelper
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextSessionTimer
import nl.zalnefen.voicemail.utils.AutoSendTimer

class VoiceRecorder(
    audioManager: AudioManager,
    preferences: Preferences,
    private val sendMemoSignal: () -> Unit
) : RecognitionEventEmitter {

    companion object {
        // Mono 16-bit PCM recording.
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT

        // 2 Seconds of silence after which the current voice segment is ended.
        private const val SPEECH_TIMEOUT_MILLIS = 2000

        // 30 Seconds after which the currently spoken voice segment
        // is ended.
        private const val MAX_SPEECH_LENGTH_MILLIS = 30000

        // Divisor used to normalise the amplitude that is emitted using the
        // onRmsChanged subject.
        private const val AMPLITUDE_THRESHOLD = 1500

        private val SAMPLE_RATE_CANDIDATES = intArrayOf(16000, 11025, 22050, 44100)
    }

    /**
     * Interface passed into VoiceRecorder such that we can call the various
     * lifecycle methods that are defined here.
     */
    interface VoiceRecorderHandler {
        fun hasContent(): Boolean
        fun onVoiceStart()
        fun onVoice(data: ByteArray, size: Int)
        fun onVoiceEnd()
    }

    private val lock = Any()
    private val autoSendTimer = AutoSendTimer(preferences)
    private val bluetoothHelper = BluetoothHelper(audioManager, preferences)

    // Listeners
    private var handler: VoiceRecorderHandler? = null

    // Recognition events

    // Should not be exposed publicly so this
    // class remains encapsulated from the outside.
    private val _mutableListening = MutableLiveData<Boolean>()

    // Allow external classes to access the listening state
    override val listening: LiveData<Boolean>
        get() = _mutableListening

    // Private, but the setter will also
    // update the mutable live data.
    @Volatile
    private var _listening: Boolean = false
        set(value) {
            // The field is set on the calling thread, while postValue lets the LiveData be updated
            // from the background threads used here.
            field = value
            _mutableListening.postValue(value)
        }
    private var startTimeMs = 0L

    // Emitters

    // Should not be exposed publicly such that the _onRmsChanged subject
    // can still be used in this class. We explicitly publish the onRmsChanged
    // subject to external classes that want to listen on these events.
    private val _onRmsChanged: PublishSubject<Float> = PublishSubject.create()

    // Allow external classes to subscribe to the onRmsChanged emitter.
    override val onRmsChanged: Observable<Float>
        get() = _onRmsChanged

    private var audioRecord: AudioRecord? = null

    private var thread: Thread? = null

    private var buffer: ByteArray? = null
    private var mLastVoiceHeardMillis = Long.MAX_VALUE
    private var mVoiceStartedMillis = 0L

    /**
     * LiveSignal that is fired when the voice-to-text memo quota has been reached.
     */
    var memoQuotaReachedSignal = LiveSignal()

    /**
     * LiveSignal that is fired when the recording pause should be explained to the user.
     */
    var pauseWithExplanationSignal = LiveSignal()

    // Keeps track of the session and total memo duration. Its duration updates are
    // started when listening starts and stopped when listening stops.
    private val voiceToTextLimitTimer = VoiceToTextSessionTimer(preferences)

    init {
        setupAutoSendHelper()

        voiceToTextLimitTimer.onMemoQuotaReached = {
            // A non-zero value means the pause is explained to the user.
            if (it != 0L) pauseWithExplanationSignal.fire()

            // Notify that the memo quota has been reached.
            memoQuotaReachedSignal.fire()
        }

        mLastVoiceHeardMillis = Long.MAX_VALUE
    }

    val currentTimerProgress: Long
        get() = voiceToTextLimitTimer.currentSessionDurationInMs

    private fun setupAutoSendHelper() {
        // Listening is stopped before the send signal fires.
        autoSendTimer.timerCompletedRunnable = Runnable {
            stopListening()
            sendMemoSignal()
        }
    }

    fun setCallback(callback: VoiceRecorderHandler) {
        handler = callback
    }

    override fun startListening() {
        // _listening is set on the calling thread, so this check sees an earlier start or stop
        // even while the posted LiveData value is still pending.
        if (_listening) return
        _listening = true
        thread(start = true) {
            mLastVoiceHeardMillis = Long.MAX_VALUE

            synchronized(lock) {
                audioRecord = createAudioRecord()
                if (audioRecord == null) {
                    stopListening()
                    return@thread
                }
                // Start recording.
                audioRecord?.startRecording()
                if (audioRecord?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    // Make sure that we stop listening when the audio recorder isn't
                    // actually recording.
                    stopListening()
                    return@thread
                }
            }

            bluetoothHelper.enableBluetoothMic()
            // Start processing the captured audio.
            thread = Thread(ProcessVoice())
            thread?.start()
        }

        // Start the timer that keeps track of how
        // long the currently active continuous
        // recording is.
        voiceToTextLimitTimer.ensureDurationUpdateTimerStarted()
    }

    /**
     * Resets the total memo duration to 0 when the memo has been paused.
     */
    fun handleMemoPaused(){
        voiceToTextLimitTimer.totalDurationInMs = 0L
    }

    private inner class ProcessVoice : Runnable {
        override fun run() {
            while (true) {
                if (Thread.currentThread().isInterrupted) break
                synchronized(lock) {
                    // stopListening sets buffer to null under the same lock, so this return ends
                    // the loop even if the interrupt arrives between checks.
                    if (buffer == null) return

                    // Each iteration, we read the captured data into the buffer.
                    val dequeuedData = audioRecord?.read(buffer!!, 0, buffer!!.size)
                        ?: 0 // audioRecord can be null
                    val now = System.currentTimeMillis()
                    val isDataLoud = isHearingVoice(buffer!!, dequeuedData)
                    if (isDataLoud) {
                        // Voice has started!
                        if (mLastVoiceHeardMillis == Long.MAX_VALUE) {
                            mVoiceStartedMillis = now
                            handler?.onVoiceStart()
                        }

                        // Voice is currently ongoing, notify the listeners, and keep track of
                        // what the time was when we last heard voice.
                        handler?.onVoice(buffer!!, dequeuedData)
                        mLastVoiceHeardMillis = now

                        // End the voice once it exceeds the maximum speech length.
                        if (now - mVoiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) end()
                    } else if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
                        // The data is quiet. Still pass it to the handler.
                        handler?.onVoice(buffer!!, dequeuedData)

                        // We are currently not hearing voice, but we DID last time.
                        // End the voice once the user has been quiet for SPEECH_TIMEOUT_MILLIS.
                        if (now - mLastVoiceHeardMillis > SPEECH_TIMEOUT_MILLIS) end()
                    }
                }
            }
        }

        private fun end() {
            // Restoring the marker makes the next loud buffer call onVoiceStart again.
            mLastVoiceHeardMillis = Long.MAX_VALUE
            handler?.onVoiceEnd()
        }

        /**
         * Returns true when the loudest sample is louder than AMPLITUDE_THRESHOLD; a read of one byte
         * or fewer, or a negative error code, counts as silence. All whole samples read are used. For
         * example, bytes 0 = -24 and 1 = 3 give 3 shl 8 = 768, plus 232 = 1000, so rms = 1000 / 1500
         * ≈ 0.67. Any value of 1500 or more is clamped to 1.
         */
        private fun isHearingVoice(buffer: ByteArray, size: Int): Boolean {
            if (size - 1 > 0) {
                // The buffer has LINEAR16 in little endian; the loudest sample is used.
                var s = 0
                for (i in 0 until size - 1 step 2) {
                    val sample = (buffer[i + 1].toInt() shl 8) or (buffer[i].toInt() and 0xFF)
                    s = maxOf(s, abs(sample))
                }
                val rms = min(s / AMPLITUDE_THRESHOLD.toFloat(), 1f)
                _onRmsChanged.onNext(rms)
                handleAutoSend(rms)
                return s > AMPLITUDE_THRESHOLD
            }
            return false
        }

        private fun handleAutoSend(rms: Float) {
            if (handler?.hasContent() == true) {
                // Start the timer if that hasn't been done already.
                if (!autoSendTimer.isInitialized && startTimeMs == 0L) {
                    startTimeMs = System.currentTimeMillis()
                }

                // Handle auto-sending.
                autoSendTimer.handleAutoSending(System.currentTimeMillis() - startTimeMs, rms)
            } else {
                // Stop the timer that handles auto-sending.
                autoSendTimer.cancelTimer()
            }
        }
    }

    override fun stopListening() {
        // Only an explicit false with no pending start returns here; a null value, before any start,
        // still runs the stop sequence.
        if (_mutableListening.value == false && !_listening) { return }
        _listening = false
        thread(start = true) {
            // Called whether or not a voice segment is open.
            handler?.onVoiceEnd()

            // The processing thread is interrupted before the lock is taken, so its loop stops
            // once the current read finishes.
            thread?.interrupt()
            thread = null

            synchronized(lock) {
                audioRecord?.stop()
                audioRecord?.release()
                audioRecord = null
                buffer = null
                _onRmsChanged.onNext(0f) // Clear display
                autoSendTimer.cancelTimer()
            }

            // Disable the Bluetooth microphone.
            bluetoothHelper.disableBluetoothMic()
        }

        voiceToTextLimitTimer.ensureDurationUpdateTimerStopped()
    }

    fun getSampleRate(): Int {
        // 0 means no recorder is active.
        return audioRecord?.sampleRate ?: 0
    }

    /**
     * Creates a new [AudioRecord]. Cycles through all possible sample rate
     * options and returns the first [AudioRecord] that initializes.
     */
    private fun createAudioRecord(): AudioRecord? {
        // 16000 Hz is tried first; the other rates are fallbacks in the listed order.
        for (sampleRate in SAMPLE_RATE_CANDIDATES) {
            // Determine minimum internal buffer size.
            val sizeInBytes = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING)

            // Try the next sample rate if an error occurs.
            if (sizeInBytes != AudioRecord.ERROR_BAD_VALUE) {
                val audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC, sampleRate,
                    CHANNEL, ENCODING, sizeInBytes
                )

                if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                    // Side effect: the read buffer is sized to the minimum buffer size of the
                    // sample rate that initialised.
                    buffer = ByteArray(sizeInBytes)

                    return audioRecord
                } else {
                    // A record that failed to initialise is released before the next sample rate
                    // is tried.
                    audioRecord.release()
                }
            }
        }

        return null
    }

    /**
     * Resets the total memo duration.
     */
    fun resetMemoTimer(){
        voiceToTextLimitTimer.resetTotalDuration()
    }

    /**
     * Resets the duration of the current session.
     */
    fun resetSessionTimer(){
        voiceToTextLimitTimer.resetCurrentDuration()
    }
}
