/*
 * A foreground service that runs an AudioRecorder and reports its state to callers through
 * ResultReceivers. Start intents carry an action, a receiver and a receiver id; onStartCommand
 * posts each one to a background HandlerThread, which registers or removes the receiver and then
 * runs the action. The recorder's LiveData is observed on the service lifecycle, and every change
 * is sent to all registered receivers. The receivers set is shared between the handler thread and
 * the observers, so each access synchronizes on the set. onCreate must create the notification
 * channel and start the thread before any intent is handled.
 */
package nl.zalnefen.voicemail.audio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.ResultReceiver

import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleService

import javax.inject.Inject

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.audio.recorder.AudioRecorder
import nl.zalnefen.voicemail.components.data.files.AudioFileFactory
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.di.DaggerInjectable
import nl.zalnefen.voicemail.ui.home.HomeTabBar
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity

import timber.log.Timber

/**
 * Shared by startForeground and the cancel in onDestroy, so both refer to the same notification.
 */
private const val FOREGROUND_NOTIFICATION_ID = 22

/**
 * As a LifecycleService the service is its own lifecycle owner, so the LiveData observers are
 * removed when it is destroyed.
 */
class AudioRecorderService : LifecycleService(), DaggerInjectable {

    companion object {
        // Callback result codes
        /**
         * Sends recording state via [EXTRA_RECORDING_STATE]
         */
        const val RESULT_RECORDING_STATE_CHANGED = 0

        /**
         * Sends the file path of recording via [EXTRA_RECORDING_FILE_PATH].
         * Note that the file is not reset.
         */
        const val RESULT_RECORDING_READY = 1

        /**
         * Sends changed info via [EXTRA_INFO_AMPLITUDE] and [EXTRA_INFO_DURATION]
         */
        const val RESULT_INFO_CHANGED = 2

        /**
         * Sends has recording state via [EXTRA_HAS_RECORDING_STATE_CHANGED]
         */
        const val RESULT_HAS_RECORDING_STATE_CHANGED = 3

        /**
         * Sends an error via [EXTRA_AUDIO_RECORDER_ERROR]
         */
        const val RESULT_AUDIO_RECORDER_ERROR = -1


        // Extras
        /**
         * Expects a [ResultReceiver] object.
         */
        const val EXTRA_RESULT_RECEIVER = "resultReceiver"

        /**
         * Expects a [String] object.
         */
        const val EXTRA_RESULT_RECEIVER_ID = "resultReceiverId"

        /**
         * Expects a [Boolean] (whether the recorder is recording)
         */
        const val EXTRA_RECORDING_STATE = "recordingState"

        /**
         * Expects whether the recorder has any recordings yet
         */
        const val EXTRA_HAS_RECORDING_STATE_CHANGED = "hasRecordingState"

        /**
         * Expects a [String] array holding the path of an audio recording file
         */
        const val EXTRA_RECORDING_FILE_PATH = "recordingFilePath"

        /**
         * Expects a [Long] (duration)
         */
        const val EXTRA_INFO_DURATION = "duration"

        /**
         * Expects a [Integer] (current amplitude)
         */
        const val EXTRA_INFO_AMPLITUDE = "amplitude"

        /**
         * Carries an Int, taken from the recorder's fileCount in notifyInfoChanged.
         */
        const val EXTRA_INFO_FILE_COUNT = "fileCount"

        /**
         * Expects an [AudioRecorder.AudioRecorderError] value
         */
        const val EXTRA_AUDIO_RECORDER_ERROR = "audioRecorderError"

        // Actions
        /**
         * It will call the callback [RESULT_RECORDING_STATE_CHANGED]
         */
        const val ACTION_TOGGLE_RECORDING = "toggleRecording"

        /**
         * Calls callback [RESULT_RECORDING_STATE_CHANGED]
         */
        const val ACTION_STOP_RECORDING = "stopRecording"

        /**
         * Calls callback [RESULT_RECORDING_STATE_CHANGED]
         */
        const val ACTION_PAUSE_RECORDING = "pauseRecording"

        /**
         * Calls callback [RESULT_RECORDING_STATE_CHANGED] and [RESULT_RECORDING_READY]
         * & resets all.
         */
        const val ACTION_STOP_RESET_RECORDING = "stopResetRecording"

        /**
         * It will stop and destroy the Service
         */
        const val ACTION_STOP = "stop"

        /**
         * It will disconnect from the Service. (removes the callback)
         */
        const val ACTION_DISCONNECT = "disconnect"

        /**
         * It will redraw the notification
         */
        const val ACTION_SHOW_NOTIFICATION = "showNotification"
    }

    /**
     * Written only through setActive: true from the end of onCreate until onDestroy.
     */
    private var active = false

    @Inject
    lateinit var authManager: AuthManager

    /**
     * Read by the audioRecorder initializer below, so this is built while the service object is
     * constructed, before onCreate runs.
     */
    private val fileFactory by lazy { AudioFileFactory(this) }

    private val handlerThread by lazy { HandlerThread("AudioRecorderService") }
    private val handler by lazy { Handler(handlerThread.looper) }
    private val audioRecorder = AudioRecorder(fileFactory)
    /**
     * Each entry pairs a receiver with the id the caller sent. Mutated on the handler thread and
     * read by observers on the main thread, so every use locks the set itself.
     */
    internal val receivers = mutableSetOf<ResultReceiverWithId>()

    override fun inject(context: Context) {
        super<DaggerInjectable>.inject(context)
    }

    private fun setActive(active: Boolean) {
        Timber.d("active set to $active")
        this.active = active
    }

    /**
     * Injection is reported as needed only while authManager is still unset.
     */
    override fun needInjection(): Boolean {
        return !this::authManager.isInitialized
    }

    private fun prepareHandlerThread() {
        handlerThread.start()
    }

    /**
     * Intents missing either the receiver or the id are dropped, action included. A disconnect
     * removes every entry with that id and still reaches onHandleIntent, which has no branch for
     * it. Each other action first registers its sender. Because all work goes through one handler,
     * actions run one at a time in arrival order.
     */
    private fun postToHandlerThread(intent: Intent) {
        handler.post {
            intent.getParcelableExtra<ResultReceiver>(EXTRA_RESULT_RECEIVER)?.let { resultReceiver ->
                intent.getStringExtra(EXTRA_RESULT_RECEIVER_ID)?.let { resultId ->
                    synchronized(receivers) {
                        if (intent.action == ACTION_DISCONNECT) {
                            receivers.removeAll { receiverWithId -> receiverWithId.id == resultId }
                        } else {
                            receivers.add(ResultReceiverWithId(resultReceiver, resultId))
                        }
                    }
                    onHandleIntent(intent)
                }
            }
        }
    }

    /**
     * The channel id is the same string resource the notification builder uses, so the two must
     * stay equal. Channels exist only from Android O, so older versions skip this.
     */
    private fun prepareNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_audio_recorder_service)
            val notificationChannelName =
                getString(R.string.notification_channel_audio_recorder_service_title)
            val description =
                getString(R.string.notification_channel_audio_recorder_service_description)
            val importance = NotificationManager.IMPORTANCE_LOW
            val audioRecorderServiceChannel = NotificationChannel(name, notificationChannelName, importance)
            audioRecorderServiceChannel.description = description
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(audioRecorderServiceChannel)
        }
    }

    /**
     * The recording observer also redraws the notification, so its text switches between recording
     * and paused. Error values are forwarded unchanged.
     */
    private fun observeAudioRecorder() {
        audioRecorder.recording.observe(this) {
            notifyRecordingStateChanged(it)
            ensureForegroundNotificationShown()
        }
        audioRecorder.hasRecording.observe(this) {
            notifyHasRecordingStateChanged(it)
        }
        audioRecorder.errors.observe(this) { errorString ->
            sendResult(RESULT_AUDIO_RECORDER_ERROR, bundleOf(EXTRA_AUDIO_RECORDER_ERROR to errorString))
        }
    }

    /**
     * The notification is refreshed on every start, before any work is queued. A null intent, as
     * after a system restart, queues nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ensureForegroundNotificationShown()
        return if (intent != null) {
            postToHandlerThread(intent)
            super.onStartCommand(intent, flags, startId)
        } else {
            super.onStartCommand(intent, flags, startId)
        }
    }

    /**
     * Binding is not supported; clients talk to the service only through start intents and their
     * ResultReceivers.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()
        inject(applicationContext)
        prepareNotificationChannel()
        ensureForegroundNotificationShown()
        // The lazy handler reads the thread's looper on first use, and the looper is only
        // available once the thread has started, so this must come before any intent is posted.
        prepareHandlerThread()
        observeAudioRecorder()
        setActive(true)
    }

    /**
     * Quitting the thread discards intents still queued on it. The recorder is released and the
     * foreground notification removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handlerThread.quit()
        audioRecorder.release()
        setActive(false)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(FOREGROUND_NOTIFICATION_ID)
    }

    /**
     * Any action without a branch here, including ACTION_DISCONNECT, does nothing.
     */
    internal fun onHandleIntent(intent: Intent) {
        when (intent.action) {
            ACTION_TOGGLE_RECORDING -> toggleRecording()
            ACTION_PAUSE_RECORDING -> pauseRecording()
            ACTION_STOP_RECORDING -> stopRecording()
            ACTION_STOP_RESET_RECORDING -> stopAndResetRecording()
            ACTION_STOP -> stop()
            ACTION_SHOW_NOTIFICATION -> ensureForegroundNotificationShown()
        }
    }

    /**
     * Sends to every registered receiver under the set's lock, so a concurrent add or remove
     * cannot change the set during the loop. The default is an empty bundle.
     */
    private fun sendResult(resultCode: Int, bundle: Bundle? = bundleOf()) =
        synchronized(receivers) {
            for (pair in receivers) pair.receiver.send(resultCode, bundle)
        }

    /**
     * A null or false recording value starts recording; only true pauses. For example, a fresh
     * recorder whose value is still null goes to startRecording.
     */
    private fun toggleRecording() = if (audioRecorder.recording.value != true) startRecording() else pauseRecording()

    /**
     * Starts only when the value is exactly false, so a null value does nothing. If the start
     * throws, stopRecording runs. The duration callback is set either way, and each tick sends
     * RESULT_INFO_CHANGED.
     */
    private fun startRecording() {
        if (audioRecorder.recording.value == false) {
            try {
                audioRecorder.startRecording()
            } catch (e: Exception) {
                stopRecording()
            }
            audioRecorder.onDurationChanged = { duration ->
                notifyInfoChanged(duration)
            }
        }
    }

    private fun pauseRecording() {
        if (audioRecorder.recording.value == true) audioRecorder.stopRecording()
    }

    /**
     * Runs when recording or when an earlier recording exists. The path goes out as a one-element
     * array, only if the recorder produced a result file. The recorder is not reset.
     */
    private fun stopRecording() {
        if (audioRecorder.recording.value == true || audioRecorder.hasRecording.value == true) {
            audioRecorder.stopRecording()
            audioRecorder.resultFile?.let {
                sendResult(RESULT_RECORDING_READY, bundleOf(EXTRA_RECORDING_FILE_PATH to arrayOf(it.absolutePath)))
            }
        }
    }

    /**
     * With a recording but no result file, this returns before reset, so the recording is kept.
     * With nothing recorded, it goes straight to reset.
     */
    private fun stopAndResetRecording() {
        if (audioRecorder.recording.value == true || audioRecorder.hasRecording.value == true) {
            audioRecorder.stopRecording()
            audioRecorder.resultFile?.let {
                sendResult(RESULT_RECORDING_READY, bundleOf(EXTRA_RECORDING_FILE_PATH to arrayOf(it.absolutePath)))
            } ?: return
        }
        audioRecorder.reset()
    }

    /**
     * Also called from onCreate, after inject, because the home activity is chosen from
     * authManager. Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same
     * PendingIntent and update its extras.
     */
    private fun ensureForegroundNotificationShown() {
        Timber.d("ensureForegroundNotificationShown")
        val homeClass = if (isAnonymouslyLoggedIn()) AnonymousHomeActivity::class.java else LoggedInHomeActivity::class.java
        val i = Intent(this, homeClass)
        i.putExtra("targetTab", HomeTabBar.HomeTab.VOICE_MEMO.position)
        val pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationTitle = getString(R.string.voice_memo_recording)
        val notificationContent =
            if (audioRecorder.recording.value == true)
                getString(R.string.still_recording)
            else
                getString(R.string.still_recording_paused)

        val notification = NotificationCompat.Builder(
                this, getString(R.string.notification_channel_audio_recorder_service))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_notification_large))
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pi)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationContent))
                .build()
        startForeground(FOREGROUND_NOTIFICATION_ID, notification)
    }

    /**
     * The recording is reset without sending its file. The service then stops and the notification
     * is removed.
     */
    private fun stop() {
        Timber.d("stop")
        audioRecorder.reset()
        stopSelf()
        stopForeground(true)
    }

    /**
     * The hasRecording value is read at send time and may be null if the recorder has not set it
     * yet.
     */
    private fun notifyRecordingStateChanged(recording: Boolean) =
            sendResult(RESULT_RECORDING_STATE_CHANGED, bundleOf(EXTRA_RECORDING_STATE to recording, EXTRA_HAS_RECORDING_STATE_CHANGED to audioRecorder.hasRecording.value))

    private fun notifyHasRecordingStateChanged(hasRecording: Boolean) =
            sendResult(RESULT_HAS_RECORDING_STATE_CHANGED, bundleOf(EXTRA_HAS_RECORDING_STATE_CHANGED to hasRecording, EXTRA_RECORDING_STATE to audioRecorder.recording.value))

    /**
     * Called on each duration tick set up in startRecording. It adds the current amplitude and
     * file count read from the recorder at that moment.
     */
    private fun notifyInfoChanged(duration: Long) {
        val bundle = Bundle()
        bundle.putLong(EXTRA_INFO_DURATION, duration)
        bundle.putInt(EXTRA_INFO_AMPLITUDE, audioRecorder.getAmplitude())
        bundle.putInt(EXTRA_INFO_FILE_COUNT, audioRecorder.fileCount)
        sendResult(RESULT_INFO_CHANGED, bundle)
    }

    // Helper functions
    private fun isAnonymouslyLoggedIn() = authManager.isAnonymouslyLoggedIn()
}
