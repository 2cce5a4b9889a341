/*
 * Voice memo recording for one home tab: onCreate builds a recorder service proxy and registers it
 * with the fragment lifecycle, and the observe methods bind its live values (recording,
 * hasRecording, errors, paused, duration, file count) to the record, cancel, share and duration
 * views. A tap on the record button first requests permissions, then checks the quota, and only
 * then toggles music and recording together. finalizeMemo stops the recorder, suspends until the
 * first file-path result arrives and wraps the paths in a FileMemo; getShareMemoData reuses it
 * without a recipient. The proxy exists only after onCreate, and the observe methods use
 * requireView, so they must be called once the view is created.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import es.dmoral.toasty.Toasty

import java.util.concurrent.TimeUnit

import nl.zalnefen.android.base.rx.toDeferred
import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.audio.recorder.AudioRecorder
import nl.zalnefen.voicemail.audio.service.AudioRecorderServiceProxy
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.components.utils.TimeUtils
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.share.ShareFileMemoData
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.home.DefaultGuidelineConfig
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialog_
import nl.zalnefen.voicemail.utils.MusicHelper
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.widget.HomeVoiceView_

import org.threeten.bp.OffsetDateTime

import timber.log.Timber

open class VoiceMemoTabFragment : BaseTabFragment() {

    companion object {
        /**
         * The same code is set as the dialog's target request code and matched again in
         * onActivityResult.
         */
        private const val REQUEST_CODE_PERMISSIONS_EXPLANATION = 1
        private val MIN_RECORDING_DURATION = TimeUnit.SECONDS.toMillis(1)
    }

    private var audioRecorderProxy: AudioRecorderServiceProxy? = null

    private var musicHelper: MusicHelper? = null

    /**
     * Starts a memo by clicking the record button rather than calling the proxy. It does so only
     * when the user is not over quota (Pro users never count as over), terms have been accepted (a
     * stored value above 0) and nothing is recording yet.
     */
    override val beginMemoRunnable = Runnable {
        val isOverQuota = !preferences.isVoNoPro.value && preferences.quotaProperty.value.isOverLimit()
        val termsAccepted = preferences.termsAccepted > 0L
        if (!isOverQuota && termsAccepted && !isListening()) {
            requireView().findViewById<RecordButton>(R.id.toggleRecordingButton).callOnClick()
        }
    }

    override val splitGuidelineConfig: DefaultGuidelineConfig = SplitGuidelineConfig.DEFAULT

    override val currentPage: CurrentPage = CurrentPage(PageName.MEMO_VOICE, true)

    // The view model instance is taken from the application's known view models.
    private val vm: VoiceMemoViewModel by createViewModelLazy(
        VoiceMemoViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and always returns the app-held VoiceMemoViewModel,
            // so the unchecked cast holds only because this delegate asks for that class.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (requireActivity().application as App).mKnownViewModels.voiceMemoViewModel.get() as T
            }
        }
    )

    override fun hasPermissions(): Boolean = PermissionsHelper.hasVoicePermissions(requireContext())

    override var active: Boolean
        get() = super.active
        set(value) {
            super.active = value
            // Becoming the active tab hides the soft keyboard; deactivation does nothing extra.
            if (value) {
                activity?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // audioManager and preferences come from the base class and must be ready before this
        // point.
        musicHelper = MusicHelper(audioManager, preferences)
        // autoSendMemo is handed over as the callback for the proxy's auto-send timer, and the
        // main-looper Handler lets the proxy post that work to the UI thread.
        audioRecorderProxy = AudioRecorderServiceProxy(
            requireContext(),
            audioManager,
            preferences,
            Handler(Looper.getMainLooper()),
            ::autoSendMemo
        )
        // As a lifecycle observer the proxy follows this fragment's lifecycle events without
        // further calls from here.
        audioRecorderProxy?.let { lifecycle.addObserver(it) }
    }

    fun setupAudioVisualizer() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sharing stays disabled until hasRecording emits true through toggleShareButton.
        requireView().findViewById<ImageButton>(R.id.shareButton).isEnabled = false
        observe(requireView().findViewById<ImageButton>(R.id.shareButton).debounceClicks()) { shareMemo() }
    }

    override fun onResume() {
        super.onResume()
        setTabHeight(SplitGuidelineConfig.DEFAULT)
    }

    override fun onPause() {
        super.onPause()
        // Cancelling the timer on pause keeps a pending auto-send from firing while the tab is not
        // in the foreground.
        audioRecorderProxy?.cancelAutoSendTimer()
    }

    override fun onStop() {
        super.onStop()
        // Repeated on stop, so the timer is also cancelled when onPause was not reached first.
        audioRecorderProxy?.cancelAutoSendTimer()
    }

    override fun onMemoSent(memoSentEvent: MemoSentEvent) {
        vm.logMemoSentEvent()
    }

    fun observeClicks() {
        // Debounced record clicks always go through the permission flow before recording is
        // toggled.
        observe(requireView().findViewById<RecordButton>(R.id.toggleRecordingButton).debounceClicks()) { handlePermissions() }
    }

    fun cancelMemoManually() {
        requestMemoCancellation()
    }

    fun observeAudioRecordingState() {
        audioRecorderProxy?.recording?.apply {
            observe(this) { recording: Boolean ->
                requireView().findViewById<RecordButton>(R.id.toggleRecordingButton).isActivated = recording
                // Page switching is blocked while recording or while recorded files exist. Each
                // observer reads the other value's current state, so a change to either one
                // recomputes the same combined flag.
                val hasRecording = audioRecorderProxy?.hasRecording?.value ?: false
                dispatchPreventPageSwitchChanged(hasRecording || recording)
            }
        }

        audioRecorderProxy?.hasRecording?.apply {
            observe(this) { hasRecordingFiles: Boolean ->
                dispatchPreventPageSwitchChanged(isListening() || hasRecordingFiles)
                // With files present the memo counts as ready to send, and the cancel button and
                // duration text are shown.
                setReadyForSending(hasRecordingFiles)
                requireView().findViewById<Button>(R.id.cancelRecordingButton).visibility = hasRecordingFiles.asVisibility()
                requireView().findViewById<TextView>(R.id.durationTextView).visibility = hasRecordingFiles.asVisibility()
                toggleShareButton(hasRecordingFiles)
            }
        }
        audioRecorderProxy?.audioRecorderErrors
            ?.observe(this, Observer<AudioRecorder.AudioRecorderError> { error ->
                if (error is AudioRecorder.AudioRecorderError.CouldNotCreateFileError) {
                    // Only the could-not-create-file error is marked handled and shown as a toast;
                    // other error types are left untouched.
                    error.handled = true
                    context?.let {
                        Toasty.error(it, getString(R.string.audio_recorder_error_couldnt_create_file)).show()
                    }
                }
            })
        audioRecorderProxy?.isRecordingPaused?.observe(this, Observer { paused ->
            requireView().findViewById<TextView>(R.id.pausedText).visibility = paused.asVisibility()
        })
        audioRecorderProxy?.duration?.let {
            observe(it) { duration ->
                view?.post {
                    if (isListening()) {
                        requireView().findViewById<HomeVoiceView_>(R.id.voiceView)?.soundInputView
                            ?.onNewValue(duration.toFloat(), (audioRecorderProxy?.amplitude?.value ?: 0).toFloat())
                        requireView().findViewById<TextView>(R.id.durationTextView)?.text =
                            TimeUtils.getTimeDurationString(duration)
                    }
                }
            }
        }
    }

    fun observeFileCount() {
        audioRecorderProxy?.fileCount?.let {
            observe(it) { count: Int ->
                requireView().findViewById<TextView>(R.id.fileCountTextView).visibility = (count > 1).asVisibility()
                requireView().findViewById<TextView>(R.id.fileCountTextView).text =
                    getString(R.string.voice_memo_file_count_on_screen, count)
            }
        }
    }

    fun observePermissionDialogSignal() {
        // Each signal opens an explanation dialog listing the denied permissions, with this
        // fragment as the target so its result reaches onActivityResult.
        observe(vm.permissionDialogSignal) { permissions ->
            PermissionExplanationDialog_.builder()
                    .deniedPermissions(ArrayList(permissions))
                    .requestCode(REQUEST_CODE_PERMISSIONS_EXPLANATION)
                    .build()
                    .apply {
                        setTargetFragment(this@VoiceMemoTabFragment, REQUEST_CODE_PERMISSIONS_EXPLANATION)
                        show(requireFragmentManager(), null)
                    }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_PERMISSIONS_EXPLANATION) {
            // A canceled result from the explanation dialog toggles recording directly, without
            // requesting permissions again.
            if (resultCode == Activity.RESULT_CANCELED) {
                toggleRecording()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handlePermissions() {
        // The flag stops a second request from starting while one is in progress; only the granted
        // callback clears it.
        if (_requestingPermissions) {
            return
        }
        _requestingPermissions = true
        hidePermissionsInfo()
        PermissionsHelper.requestVoicePermissions(
                requireActivity(),
                {
                    _requestingPermissions = false
                    toggleRecording()
                },
                {
                    displayPermissionsInfo()
                })
    }

    private fun toggleRecording() {
        // A null quota skips the check, and a Pro user is never stopped by it.
        homeActivity?.getMemoQuota()?.apply {
            if (isOverLimit() && !preferences.isVoNoPro.value) {
                showQuotaReached()
                return
            }
        }

        // isListening is read before the recorder is toggled, so the music call gets the state
        // from before the switch.
        musicHelper?.toggleMusic(!isListening())
        audioRecorderProxy?.toggleRecording()
    }

    fun isListening(): Boolean {
        // Kotlin parses this as recording ?: (false == true), so a missing proxy or value yields
        // false.
        return audioRecorderProxy?.recording?.value ?: false == true
    }

    private fun toggleShareButton(enable: Boolean) {
        requireView().findViewById<ImageButton>(R.id.shareButton).isEnabled = enable
    }

    override fun hasUnsavedChanges(): Boolean {
        // If our tab isn't active, we can't have any unsaved changes.
        if (!active) {
            return false
        }
        return audioRecorderProxy?.hasRecording?.value ?: false == true
    }

    override fun pauseMemo() {
        audioRecorderProxy?.pauseRecording()
        musicHelper?.toggleMusic(false)
    }

    override fun cancelMemo(isMemoStored: Boolean) {
        Timber.d("stopRecording fragment ${hashCode()}")
        // The recording is stopped and the visualizer told that input ended; the page-switch lock
        // is then released unconditionally.
        audioRecorderProxy?.stop()
        if (isListening()) {
            musicHelper?.toggleMusic(false)
        }
        requireView().findViewById<HomeVoiceView_>(R.id.voiceView)?.soundInputView?.onInputStopped()
        dispatchPreventPageSwitchChanged(false)
    }

    override suspend fun finalizeMemo(
        recipient: Recipient?,
        quickSend: Boolean,
        autoSend: Boolean,
        save: Boolean
    ): Memo? {
        if (isListening()) {
            musicHelper?.toggleMusic(false)
        }
        // Only the first emitted file-path result is used. The stream drops a path sent before
        // anyone listens, so it is listened to (and the path kept) before the stop is asked for.
        val recordingFilePath = audioRecorderProxy?.recordingFilePath?.firstElement()?.cache()?.also { it.subscribe() }
        // Without a recipient the recording is stopped but kept, so the files stay available; with
        // one it is stopped and reset.
        if (recipient == null) {
            audioRecorderProxy?.stopRecording()
        } else {
            audioRecorderProxy?.stopAndResetRecording()
        }
        // Suspends until the cached first result arrives; an error result shows a toast, and the
        // method returns null.
        val recordingResult = recordingFilePath?.toDeferred()
        if (recordingResult is AudioRecorderServiceProxy.Result.Error) {
            showNoFileError()
            return null
        }
        // The target is empty when saving or when there is no recipient, otherwise the recipient's
        // email, or empty if that is null. For example, save=false with a recipient that has an
        // email gives that email.
        val memoTarget = if (save || recipient == null) "" else recipient.email ?: ""
        val memoDefaultTarget = recipient?.main == true
        // Saved memos get SAVED status; every other memo is queued as PENDING.
        val memoStatus = if (save) QueueStatus.SAVED else QueueStatus.PENDING
        val time = OffsetDateTime.now()
        val successResult = recordingResult as AudioRecorderServiceProxy.Result.Success
        // Only the creation time, target, file paths, quickSend, autoSend, default-target flag and
        // status come from this call's inputs; the remaining arguments are fixed.
        val fileMemo = FileMemo(
            time,
            memoTarget,
            2,
            successResult.recordingFilePaths.toList(),
            quickSend,
            autoSend,
            memoDefaultTarget,
            false,
            0L,
            null,
            memoStatus,
            0,
            0L,
            null,
            null,
            null
        )
        return fileMemo
    }

    private fun showNoFileError() {
        Toasty.error(requireContext(),
            getString(R.string.audio_recorder_error_couldnt_create_file)).show()
    }

    override suspend fun getShareMemoData(): ShareMemoData? {
        // Finalizing with a null recipient stops the recording without resetting it, so the same
        // files can still be sent afterwards. Without a file it has shown the error already.
        val audioMemo: FileMemo = finalizeMemo(null, false, false, false) as FileMemo? ?: return null
        // The share data carries the current time and the same file paths as the finalized memo.
        return ShareFileMemoData(
            OffsetDateTime.now(),
            2,
            null,
            audioMemo.paths
        )
    }

    override fun handleQuota(quota: UserQuota) {
        // The undefined-quota sentinel is skipped so the buttons are not changed before a real
        // quota is known.
        if (quota == UserQuota.undefinedQuota) {
            return
        }
        // The record button is deactivated only for non-Pro users over the limit, and share is
        // then not activated; for example, non-Pro and over limit gives isDeactivated true.
        val isDeactivated = !preferences.isVoNoPro.value && quota.isOverLimit()
        requireView().findViewById<RecordButton>(R.id.toggleRecordingButton)?.isDeactivated = isDeactivated
        requireView().findViewById<ImageButton>(R.id.shareButton).isActivated = !isDeactivated
    }

    override fun onMemoSaved(memoSavedEvent: MemoSavedEvent) {
        vm.logMemoSavedEvent()
    }

    override fun onMemoShared(selectedApp: String, shareMemoData: ShareMemoData) {
        vm.logMemoSharedEvent(selectedApp)
    }
}
