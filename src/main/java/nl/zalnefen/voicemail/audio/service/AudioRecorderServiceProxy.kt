/*
 * Bridges the UI and AudioRecorderService. Commands go out as Intent actions that carry this
 * object as a ResultReceiver, and the service's replies come back through onReceiveResult, which
 * decodes each result code into LiveData fields or a PublishSubject of file paths. An
 * AutoSendTimer is fed duration and amplitude updates while recording; when it completes, it stops
 * and resets the recording and then calls sendMemoListener. The Bluetooth mic is switched on or
 * off alongside toggles and stops, and when registered as a lifecycle observer the proxy sends
 * "stop" on ON_DESTROY.
 */
package nl.zalnefen.voicemail.audio.service

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import nl.zalnefen.voicemail.audio.recorder.AudioRecorder
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.extensions.isServiceRunning
import nl.zalnefen.voicemail.ui.home.BluetoothHelper
import nl.zalnefen.voicemail.utils.AutoSendTimer
import timber.log.Timber

/**
 * The handler goes to ResultReceiver; values are published with postValue, which hands them to the
 * main thread whichever thread delivers the result.
 */
class AudioRecorderServiceProxy(
    private val context: Context,
    audioManager: AudioManager,
    preferences: Preferences,
    handler: Handler?,
    private val sendMemoListener: () -> Unit,
) : ResultReceiver(handler), LifecycleEventObserver {

    private val bluetoothHelper: BluetoothHelper
    private var startedForegroundService = false

    private val _hasRecording = MutableLiveData<Boolean>()
    val hasRecording: LiveData<Boolean> = _hasRecording

    private val _isRecordingPaused = MutableLiveData<Boolean>()
    val isRecordingPaused: LiveData<Boolean> = _isRecordingPaused

    private val _duration = MutableLiveData<Long>()
    val duration: LiveData<Long> = _duration

    private val _recording = MutableLiveData<Boolean>()
    val recording: LiveData<Boolean> = _recording

    private val _amplitude = MutableLiveData<Int>()
    val amplitude: LiveData<Int> = _amplitude

    private val _recordingFilePath = PublishSubject.create<Result>()
    val recordingFilePath: Observable<Result> = _recordingFilePath

    private val _fileCount = MutableLiveData<Int>()
    val fileCount: LiveData<Int> = _fileCount

    private val _audioRecorderErrors = MutableLiveData<AudioRecorder.AudioRecorderError>()
    val audioRecorderErrors: LiveData<AudioRecorder.AudioRecorderError> = _audioRecorderErrors

    private val autoSendTimer: AutoSendTimer

    init {
        this.autoSendTimer = AutoSendTimer(preferences)
        bluetoothHelper = BluetoothHelper(audioManager, preferences)
        setupAutoSendHelper()
    }

    private fun setupAutoSendHelper() {
        // The stop-and-reset intent is posted before the listener runs, so the send callback
        // always follows a reset request.
        autoSendTimer.timerCompletedRunnable = Runnable {
            stopAndResetRecording()
            sendMemoListener.invoke()
        }
    }

    fun cancelAutoSendTimer() {
        autoSendTimer.cancelTimer()
    }


    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A result without a bundle changes no state.
        if (resultData == null) return

        when (resultCode) {

            // Recording state: with recordingState=false and hasRecordingState=true, recording
            // becomes false, the timer is cancelled and paused becomes true.
            0 -> {
                val isRecordingState = resultData.getBoolean("recordingState", false)
                _recording.postValue(isRecordingState)
                if (!isRecordingState) {
                    autoSendTimer.cancelTimer()
                }

                val hasRecordingState = resultData.getBoolean("hasRecordingState", false)
                // iff hasRecording == true && isRecording == false
                _isRecordingPaused.postValue(!isRecordingState && hasRecordingState)
            }

            // Progress update; any missing key is published as 0.
            2 -> {
                val currentAmplitude = resultData.getInt("amplitude", 0)
                val currentDuration = resultData.getLong("duration", 0)
                _amplitude.postValue(currentAmplitude)
                _duration.postValue(currentDuration)
                _fileCount.postValue(resultData.getInt("fileCount", 0))
                // The timer is fed only while recording, with this update's duration and amplitude.
                if (recording.value == true) {
                    autoSendTimer.handleAutoSending(currentDuration, currentAmplitude.toFloat())
                }
            }

            // A missing path array is emitted as Result.Error; being a PublishSubject, only
            // subscribers present at that moment receive it.
            1 ->
                resultData.getStringArray("recordingFilePath").let { recordingFilePaths: Array<String>? ->
                    Timber.d("recording ready: $recordingFilePaths")
                    _recordingFilePath.onNext(
                        if (recordingFilePaths == null)
                            Result.Error
                        else
                            Result.Success(recordingFilePaths)
                    )
                }

            // Unlike code 0, recordingState defaults to true here, so a bundle with
            // hasRecordingState=true but no recordingState gives paused=false.
            3 -> {
                val hasRecordingState = resultData.getBoolean("hasRecordingState", false)
                _hasRecording.postValue(hasRecordingState)

                val isRecordingState = resultData.getBoolean("recordingState", true)
                // iff hasRecording == true && isRecording == false
                _isRecordingPaused.postValue(!isRecordingState && hasRecordingState)
            }
        }
    }

    fun stopRecording() {
        bluetoothHelper.disableBluetoothMic()
        autoSendTimer.cancelTimer()
        postIntentAction("stopRecording")
    }

    /**
     * Identical to stopRecording except for the action the service receives.
     */
    fun stopAndResetRecording() {
        bluetoothHelper.disableBluetoothMic()
        autoSendTimer.cancelTimer()
        postIntentAction("stopResetRecording")
    }

    /**
     * A null recording value, before any state arrives, counts as not recording, so the mic is
     * enabled.
     */
    fun toggleRecording() {
        when {
            recording.value == true -> bluetoothHelper.disableBluetoothMic()
            else -> bluetoothHelper.enableBluetoothMic()
        }
        postIntentAction("toggleRecording")
    }

    /** Pause recording, if there is a recording happening */
    fun pauseRecording() {
        recording.let { isRecording ->
            if (isRecording.value == true)
                postIntentAction("pauseRecording")
        }
    }

    private fun postIntentAction(action: String) {
        // While the service is not running, only toggleRecording can start it; every other action
        // is dropped without notice, so for example stop does nothing then.
        if (!context.isServiceRunning(AudioRecorderService::class.java) &&
            action != "toggleRecording"
        ) {
            return
        }

        prepareAndPostServiceIntent(action)
    }

    private fun prepareAndPostServiceIntent(action: String) {
        Intent(context, AudioRecorderService::class.java).run {
            // The id "ARSP" travels with the receiver, letting the service tell receivers apart by
            // id as ResultReceiverWithId does.
            putExtra("resultReceiver", this@AudioRecorderServiceProxy)
            putExtra("resultReceiverId", "ARSP")
            this.action = action
            // From API 26 the service is started as a foreground service; below that, a plain
            // start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(this)
                startedForegroundService = true
            } else {
                context.startService(this)
            }
        }
    }

    /**
     * Unlike the stop methods above, this leaves the Bluetooth mic state as it is.
     */
    fun stop() {
        autoSendTimer.cancelTimer()
        postIntentAction("stop")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged($source, $event)")
        if (event == Lifecycle.Event.ON_DESTROY) {
            stop()
        }
    }

    /**
     * Outcome of a code 1 result: Success holds the paths the service sent, Error means the bundle
     * had none.
     */
    sealed class Result {
        class Success(val recordingFilePaths: Array<String>) : Result()
        object Error : Result()
    }
}
