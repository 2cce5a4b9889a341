/*
 * Records microphone audio on a worker thread and splits it into utterances by loudness, passing
 * each utterance's chunks to a Callback between start and end signals. Start and stop run in call
 * order on one executor; the ProcessVoice loop reads into a buffer it shares with stopListening
 * under lock, and stopListening nulls that buffer to end the loop.
 */
package nl.zalnefen.voicemail.components.voicetotext.recognition

import android.media.AudioRecord
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.min
import nl.zalnefen.voicemail.components.recorder.BaseAudioRecorder

class VoiceRecorder: BaseAudioRecorder(), RecognitionEventEmitter {

    /**
     * Callbacks run on the worker thread, except onVoiceEnd from stopListening, which runs on the
     * executor; onVoice gets the reused buffer, valid up to size bytes and overwritten by the next
     * read.
     */
    interface Callback {
        fun onVoiceStart(sampleRate: Int)
        fun onVoice(data: ByteArray, size: Int)
        fun onVoiceEnd()
    }

    private val lock = Any();

    private val executor = Executors.newSingleThreadExecutor();

    private var _listening = false;

    private val _mutableListening = MutableLiveData<Boolean>();

    private val _onRmsChanged: PublishSubject<Float> = PublishSubject.create();

    private var audioRecord: AudioRecord? = null;

    private var thread: Thread? = null;

    private var buffer: ByteArray? = null;

    private var callback: Callback? = null;

    /**
     * Long.MAX_VALUE means no utterance is in progress; otherwise it holds the time of the last
     * voiced chunk.
     */
    private var mLastVoiceHeardMillis: Long = 0;

    private var mVoiceStartedMillis: Long = 0;

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override val listening: LiveData<Boolean> get() = _mutableListening

    /**
     * Reads the LiveData value, so it lags set_listening until the posted value is applied and is
     * false before the first post.
     */
    val isListening: Boolean get() = listening.value ?: false;

    private fun set_listening(value: Boolean) {
        _listening = value;
        _mutableListening.postValue(value);
    }

    override fun getOnRmsChanged(): Observable<Float> {
        return _onRmsChanged;
    }

    init {
        setupAutoSendHelper();

        mLastVoiceHeardMillis = Long.MAX_VALUE
    }

    override fun startListening() {
        // The LiveData value is set through postValue, so it only changes once the main thread
        // applies it; start and stop run in call order on one executor and check the recorder.
        executor.execute {
            if (audioRecord != null) return@execute
            set_listening(true);
            mLastVoiceHeardMillis = Long.MAX_VALUE;

            synchronized(lock) {
                audioRecord = createAudioRecord();
                buffer = ByteArray(bufferSize);

                audioRecord?.startRecording();
            }

            thread = Thread(ProcessVoice());
            thread?.start();
        }
    }

    override fun stopListening() {
        executor.execute {
            if (audioRecord == null) return@execute
            set_listening(false);

            callback?.onVoiceEnd();

            thread?.interrupt();
            thread = null;

            // The lock waits for a read in progress on the worker to finish before the recorder is
            // released; the nulled buffer then makes the worker return.
            synchronized(lock) {
                audioRecord?.stop();
                audioRecord?.release();
                audioRecord = null;
                buffer = null;

                // Reset RMS.
                _onRmsChanged.onNext(0F);
            }
        }
    }

    private inner class ProcessVoice : Runnable {
        private fun end() {
            mLastVoiceHeardMillis = Long.MAX_VALUE;
            callback?.onVoiceEnd();
        }

        /**
         * Builds each 16-bit sample's magnitude from the absolute values of its two bytes,
         * publishes its level and returns true at the first sample above the threshold; bytes 16
         * and 6 give 6 * 256 + 16 = 1552, which passes with level 1. Sizes below 2 yield false
         * without publishing.
         */
        private fun isHearingVoice(buffer: ByteArray, size: Int): Boolean {
            for (i in 0 until size - 1 step 2) {
                // The buffer has LINEAR16 in little endian.
                var s: Int = buffer[i + 1].toInt()

                if (s < 0) s *= -1

                s = s shl 8;
                s += abs(buffer[i].toInt());

                // Normalise.
                val rms = min(s / 1500F, 1F);
                _onRmsChanged.onNext(rms);

                // Continue if not high enough.
                if(s <= AMPLITUDE_THRESHOLD)
                    continue;

                handleAutoSend(rms);

                return true;
            }
            return false;
        }

        override fun run() {
            while (true) {
                if(Thread.currentThread().isInterrupted) break;
                synchronized(lock) {
                    val data = buffer ?: return

                    // Blocks until the recorder fills the buffer; with no recorder the size is 0,
                    // which counts as silence.
                    val size = audioRecord?.read(data, 0, data.size) ?: 0
                    val now = System.currentTimeMillis()
                    if (isHearingVoice(data, size)) {
                        if (mLastVoiceHeardMillis == Long.MAX_VALUE) {
                            mVoiceStartedMillis = now;
                            callback?.onVoiceStart(audioRecord?.sampleRate ?: 0);
                        }

                        callback?.onVoice(data, size)
                        mLastVoiceHeardMillis = now
                        // Ends utterances longer than 30 s even while speech goes on; the next
                        // voiced chunk then starts a new one.
                        if (now - mVoiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) {
                            end()
                        }
                    } else if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
                        // Silent chunks inside an utterance are still forwarded; with the last
                        // voice at 4000 ms, a silent chunk at 6100 ms is 2100 ms later and ends
                        // it.
                        callback?.onVoice(data, size)
                        if (now - mLastVoiceHeardMillis > SPEECH_TIMEOUT_MILLIS) {
                            end()
                        }
                    }
                }
            }
        }

        private fun handleAutoSend(rms: Float) {
        }
    }

    private fun setupAutoSendHelper() {
    }

    companion object {
        /**
         * Compared with the sample magnitude from isHearingVoice.
         */
        private const val AMPLITUDE_THRESHOLD = 1500;
        private const val SPEECH_TIMEOUT_MILLIS = 2000;
        private const val MAX_SPEECH_LENGTH_MILLIS = 30 * 1000;
    }
}
