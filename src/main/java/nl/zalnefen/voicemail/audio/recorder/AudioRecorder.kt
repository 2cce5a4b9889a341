package nl.zalnefen.voicemail.audio.recorder

import android.media.MediaRecorder
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import nl.zalnefen.voicemail.components.data.files.FileFactory
import timber.log.Timber

/**
 * Audio recorder class
 * Can record audio to a given file and resume/pause recording by using multiple temporarily files and merge them to 1 away upon pausing
 */
class AudioRecorder(private val fileFactory: FileFactory, private val durationUpdateInterval: Long = DEFAULT_DURATION_UPDATE_INTERVAL) {
    private var currentFile: File? = null
    var resultFile: File? = null

    // The number of parts (files) recorded since the last reset
    var fileCount = 0
        private set

    // Timer that periodically reports the recorded duration while recording
    private var durationUpdater: Timer? = null
    private var currentDurationInMs: Long = 0
    private var totalDurationInMs: Long = 0

    companion object {
        private const val DEFAULT_DURATION_UPDATE_INTERVAL = 35L;
    }

    @VisibleForTesting
    var testAudioMerger: AudioMerger? = null

    private val audioMerger: AudioMerger by lazy {
        // Lazy, so testAudioMerger must be set before the first merge.
        testAudioMerger ?: AudioMerger()
    }

    private val mediaRecorder: MediaRecorder by lazy {
        MediaRecorder()
    }

    // The parts that have been recorded, if paused recording
    private val pausedRecordingParts = mutableListOf<File>()

    private val _mutableHasRecording = MutableLiveData<Boolean>()
    val hasRecording: LiveData<Boolean> = _mutableHasRecording

    private var _recording: Boolean = false
    private val _mutableRecording: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val recording: LiveData<Boolean> = _mutableRecording

    private val _errors = MutableLiveData<AudioRecorderError>()
    val errors: LiveData<AudioRecorderError> = _errors

    private var _recording_duration_lock: Any = Any()

    var onDurationChanged: (Long) -> Unit = {}

    private fun set_recording(value: Boolean) {
        _recording = value
        // _recording changes at once, while observers see the posted value later, so checks in
        // this class use _recording.
        _mutableRecording.postValue(value)
    }


    /**
     * Start the recording. If recording has been paused, it will resume the recording to a new file
     */
    fun startRecording() {
        if (_recording) {
            return
        }
        val newFile = fileFactory.createFile()
        Timber.d("startRecording ${hashCode()} $_recording")
        set_recording(true)

        if (currentFile != null || resultFile != null) {
            // Recording has been paused.
            // We keep track of the previous recorded file and prepare a new file to which we will start recording
            if (pausedRecordingParts.size == 0) {
                // On the first resume only, the earlier recording becomes the first part: the
                // unmerged file, or the merged result if the parts were already merged and
                // cleared.
                pausedRecordingParts.add(currentFile ?: resultFile!!)
            }
            pausedRecordingParts.add(newFile)

        }

        // stopRecording clears the recording flag set above and stops the duration timer.
        if (!startRecordingToFile(newFile)) {
            stopRecording()
            return
        }
        fileCount++

        ensureDurationUpdateTimerStarted()
    }

    /**
     * Stop the recording
     */
    fun stopRecording() {
        Timber.d("stopRecording ${hashCode()} $_recording")
        if (_recording) {
            set_recording(false)
            try {
                mediaRecorder.stop()
                mediaRecorder.reset()
                // Merging runs after stop so the last part's file is finalized first.
                mergePausedRecordings()
            } catch (e: RuntimeException) {
                // stop throws a RuntimeException when too little was recorded; the reset and merge
                // are then skipped.
                Timber.i("The recording was to short")
            }
        }
        ensureDurationUpdateTimerStopped()
    }

    /**
     * If recording has been paused, merge the recordings
     */
    private fun mergePausedRecordings() {
        if (pausedRecordingParts.size > 0) {
            resultFile = fileFactory.createFile()
            // Parts are merged into a fresh file. On success they are cleared, so the next resume
            // seeds the list from this result. On failure they are kept, and the next stop merges
            // them again with any new parts.
            val success = audioMerger.merge(pausedRecordingParts, resultFile!!.path)
            if (success) {
                currentFile = null
                pausedRecordingParts.clear()
            } else {
                // If merging was not a success, we delete the partial file
                resultFile?.delete()
            }
            Timber.i("merging audio files... Success=$success")
        } else {
            resultFile = currentFile
        }
    }

    /**
     * Reset the recorder state
     */
    fun reset() {
        stopRecording()
        pausedRecordingParts.clear()
        _mutableHasRecording.postValue(false)
        currentFile = null
        resultFile = null
        fileCount = 0
        currentDurationInMs = 0
        totalDurationInMs = 0
        onDurationChanged.invoke(0L)
    }


    /**
     * Clean up the resources when the object is not used anymore
     */
    fun release() {
        stopRecording()
        // After release the lazily created recorder cannot be used again.
        mediaRecorder.release()
    }

    fun getAmplitude() =
        if (_recording) {
            try {
                // Any failure reading the amplitude is reported as 0.
                mediaRecorder.maxAmplitude
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }

    /**
     * Start recording to a given file. This will setup the [mediaRecorder] and start recording
     * @return True on recording started, false on failure
     */
    private fun startRecordingToFile(file: File): Boolean {
        // Recording is only possible if the file exists or can be created
        if (file.exists() || file.createNewFile()) {
            currentFile = file
            _mutableHasRecording.postValue(true)
        } else {
            _errors.postValue(AudioRecorderError.CouldNotCreateFileError())
            return false
        }
        try {
            mediaRecorder.run {
                // The recorder is reused for every part, so it is reset before being configured
                // again.
                reset()
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(file.absolutePath)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(1)
                // Mono AAC at 96000 bit/s is about 12000 bytes per second of audio.
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)
                prepare()
                start()
            }
            return true
        } catch (e: Exception) {
            _errors.postValue(AudioRecorderError.FailedToInitializeError())
        }
        return false
    }

    private fun ensureDurationUpdateTimerStarted() {
        synchronized(_recording_duration_lock) {
            if (durationUpdater === null) {
                // The task runs on the timer's own thread, so onDurationChanged is not called on
                // the main thread.
                durationUpdater = Timer(false).apply {
                    scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // The first tick reports before incrementing, so with the default 35
                            // ms interval the ticks report 0, 35, 70 and so on. Only reset zeroes
                            // the count, so it carries on across a pause and resume.
                            this@AudioRecorder.onDurationChanged(totalDurationInMs + currentDurationInMs)
                            currentDurationInMs += durationUpdateInterval
                        }
                    }, 0L, durationUpdateInterval)
                }
            }
        }
    }

    private fun ensureDurationUpdateTimerStopped() {
        synchronized(_recording_duration_lock) {
            durationUpdater?.cancel()
            durationUpdater = null
        }
    }


    /**
     * Sealed class to handle various AudioRecorder errors
     */
    sealed class AudioRecorderError() : Serializable {

        /**
         * Flag that indicates that the Error has been handled
         */
        var handled = false

        /**
         * Error that describes a situation where the file could not be created
         */
        class CouldNotCreateFileError() : AudioRecorderError()

        /**
         * Error that describes a situation where the native MediaRecorder could not initialize
         */
        class FailedToInitializeError() : AudioRecorderError()
    }
}
