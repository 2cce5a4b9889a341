/*
 * Drives a dictation screen in which spoken audio becomes memo text. onCreate builds the
 * VoiceRecorder and subscribes to its signals. onResume binds SpeechService; once the service
 * connects, initializeVoiceRecognizer links the recorder's audio callback to the service and feeds
 * recognition events back into the memo field. Network changes, quota limits and the inactivity
 * timer each stop listening, and some of them show dialogs or resume listening later. onPause
 * unbinds, drops the service reference and subscriptions, and stops listening, so each resume
 * starts the service wiring from scratch.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.model.share.ShareTextMemoData
import nl.zalnefen.voicemail.network.connectivity.ConnectionStatus
import nl.zalnefen.voicemail.network.connectivity.NetworkConnectivityProvider
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.home.DefaultGuidelineConfig
import nl.zalnefen.voicemail.ui.home.HomeTabBar
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig
import nl.zalnefen.voicemail.ui.home.tabs.audio.RecordButton
import nl.zalnefen.voicemail.ui.home.tabs.text.EmptyTextMemoException
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.VoiceInputProcessor
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.VoiceRecorder
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.utils.MusicHelper
import nl.zalnefen.voicemail.utils.NetworkUtils
import nl.zalnefen.voicemail.utils.SettingUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.widget.BackPressEditText
import nl.zalnefen.voicemail.widget.CustomDialog

import org.threeten.bp.OffsetDateTime

/**
 * A text memo tab that fills its edit field from speech. It acts as the
 * SpeechService.SpeechManager, so a bound service can call back into it.
 */
open class VoiceToTextMemoTabFragment : TextMemoTabFragment(), SpeechService.SpeechManager {

    /**
     * When true, the permission-granted callback in handlePermissions returns without toggling
     * listening. toggleListeningFromButtonClick and handleExplanationDialog clear it before
     * starting the flow.
     */
    private var hasInfoDialogShown: Boolean = false
    /**
     * Set when listening was stopped because of a weak connection, so listening resumes
     * once the connection is back.
     */
    private var lostConnectionWhileSpeaking = false
    /**
     * Keeps the LiveData observer on voiceRecorder.listening registered only once, because
     * initializeVoiceRecognizer runs again after every service connection.
     */
    private var isListeningObserved = false
    /**
     * True once initializeVoiceRecognizer has linked the recorder callback and subscriptions to
     * the current service. destroyService clears it, so startListening re-initializes after a
     * rebind.
     */
    private var recognizerInitialized = false

    /**
     * The factory ignores modelClass and returns the instance from the App's mKnownViewModels
     * provider. The unchecked cast holds only because this delegate always asks for
     * VoiceToTextMemoViewModel; the result is scoped to this fragment's viewModelStore.
     */
    private val vm: VoiceToTextMemoViewModel by createViewModelLazy(
        VoiceToTextMemoViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (requireActivity().application as App).mKnownViewModels.voiceToTextMemoViewModel.get() as T
            }
        }
    )
    /**
     * Created on first use in showVoiceToTextLimitDialog and reused afterwards.
     */
    var voiceToTextLimitDialog: VoiceToTextLimitDialog? = null
    internal var speechService: SpeechService? = null
    internal var voiceRecorder: VoiceRecorder? = null
    /**
     * A helper to pause/resume music playing
     */
    private var musicHelper: MusicHelper? = null
    /**
     * Built on first access and it dereferences view!!, so it must not be touched before the view
     * exists or after it is destroyed. It writes recognition results into memoEditText and asks
     * the fragment to scroll to the end.
     */
    private val voiceInputProcessor by lazy {
        VoiceInputProcessor(
                editText = view!!.findViewById<BackPressEditText>(R.id.memoEditText),
                actionHandler = object : VoiceInputProcessor.ActionHandler {
                    override fun scrollToBottom() = scrollToInputEnd()
                }
        )
    }

    override val splitGuidelineConfig: DefaultGuidelineConfig = SplitGuidelineConfig.DEFAULT
    override val currentPage: CurrentPage = CurrentPage(PageName.MEMO_VTT, true)
    /**
     * Starts the permission and listening flow only when the explanation preference is off. When
     * it is on, the limit dialog opens instead, and its resume action calls handlePermissions.
     */
    override val beginMemoRunnable = Runnable {
        if (!preferences.displayVoiceToTextExplanation) {
            handlePermissions()
        }
    }

    /**
     * Falls back to 0 when the layout has no root view.
     */
    override val rootHeight: Int
        get() = view!!.findViewById<ConstraintLayout>(R.id.root)?.height ?: 0

    /**
     * The vertical space the edit field cannot use for text. For example, padding of 16 and 16
     * plus a 56-pixel button frame gives 88.
     */
    override val topAndBottom: Int
        get() {
            val editText = view!!.findViewById<BackPressEditText>(R.id.memoEditText)
            return editText.paddingTop + editText.paddingBottom +
                view!!.findViewById<FrameLayout>(R.id.button).height
        }

    /**
     * Every status resets the button and the pulsator tint to blue. A WEAK status stops active
     * listening and remembers it. Any other status, once that flag is set, re-runs
     * handlePermissions; the permission callback then toggles listening back on, since it was
     * stopped.
     */
    internal fun handleNetworkChange(connectionStatus: ConnectionStatus) {
        view!!.findViewById<RecordButton>(R.id.listenButton)?.setButtonColor(R.color.blue)
        view!!.findViewById<ImageView>(R.id.pulsator).imageTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(requireContext().resources, R.color.blue, null)
        )
        when (connectionStatus) {
            ConnectionStatus.WEAK -> {
                Toasty.warning(
                    requireContext(),
                    requireContext().getString(R.string.bad_internet_connection),
                    LONG_DURATION_TIMEOUT
                ).show()
                if (isListening()) {
                    lostConnectionWhileSpeaking = true
                    stopListening()
                }
            }
            else -> {
                if (lostConnectionWhileSpeaking) {
                    handlePermissions()
                    lostConnectionWhileSpeaking = false
                }
            }
        }
    }

    override fun hasPermissions(): Boolean {
        return PermissionsHelper.hasVoicePermissions(requireContext())
    }

    /**
     * A save sends to an empty address with SAVED status; a send uses the recipient's email, or an
     * empty string, with PENDING status. Only a missing edit view throws EmptyTextMemoException,
     * while empty text still produces a memo.
     */
    override suspend fun finalizeMemo(recipient: Recipient?, quickSend: Boolean, autoSend: Boolean, save: Boolean): Memo {
        val to = if (save) "" else recipient?.email ?: ""
        val isMain = recipient?.main == true
        val queueStatus = if (save) QueueStatus.SAVED else QueueStatus.PENDING
        val text = view!!.findViewById<BackPressEditText>(R.id.memoEditText)?.text?.toString()
                ?: throw EmptyTextMemoException()

        // The UI and timers reset only for a real recipient. The quota snapshots pass null, so the
        // dictated text stays on screen after they are added to history.
        if (recipient != null) {
            CoroutineScope(Dispatchers.Main).launch {
                displayOriginalState()
                voiceRecorder?.resetMemoTimer()
                voiceInactivityTimer.reset()
            }
        }
        return TextMemo(OffsetDateTime.now(), to, 1, text, quickSend, autoSend, isMain, syncStatus = queueStatus)
    }

    override suspend fun getShareMemoData(): ShareMemoData {
        val text = view!!.findViewById<BackPressEditText>(R.id.memoEditText)?.text?.toString()
                ?: throw EmptyTextMemoException()
        return ShareTextMemoData(OffsetDateTime.now(), 1, text)
    }

    /**
     * Connection callbacks arrive asynchronously after bindService in onResume.
     */
    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            speechService = SpeechService.getInstance(binder)
            // Each deductStartQuota emission snapshots the current text as a memo, adds it to
            // history and marks the quota as deducted, provided voice permissions are still
            // granted.
            speechService?.deductStartQuota?.observe(requireActivity()) {
                CoroutineScope(Dispatchers.Main).launch {
                    if (PermissionsHelper.hasVoicePermissions(requireContext())) {
                        val memo = finalizeMemo(null, false, false, false)
                        addMemoToHistory(memo)
                        setQuotaDeducted(true)
                    }
                }
            }
            // Without permissions the recognizer is not wired here. A later startListening call
            // wires it, because speechService is now set and recognizerInitialized is false.
            if (PermissionsHelper.hasVoicePermissions(requireContext())) {
                initializeVoiceRecognizer()
            }
        }

        // The system lost the service, so clear the reference and subscriptions in the same way
        // onPause does.
        override fun onServiceDisconnected(componentName: ComponentName) {
            destroyService()
        }
    }

    /**
     * The recorder is told about the pause and the inactivity timer is cleared before listening
     * stops.
     */
    override fun pauseMemo() {
        voiceRecorder?.handleMemoPaused()
        voiceInactivityTimer.reset()
        stopListening()
    }

    /**
     * After the base cancel, listening and both timers are stopped, page switching is allowed
     * again, and the input processor's isClearing flag is set last.
     */
    override fun cancelMemo(isMemoStored: Boolean) {
        super.cancelMemo(isMemoStored)
        stopListening()
        voiceRecorder?.resetMemoTimer()
        voiceInactivityTimer.reset()
        dispatchPreventPageSwitchChanged(false)
        voiceInputProcessor.isClearing = true
    }

    /**
     * Created on first access, which happens in onCreate. Every status change it reports is routed
     * to handleNetworkChange.
     */
    private val networkConnectivityProvider: NetworkConnectivityProvider by lazy {
        NetworkConnectivityProvider.getInstance(requireContext()) { newConnectionStatus: ConnectionStatus ->
            handleNetworkChange(newConnectionStatus)
        }
    }

    /**
     * Started when voice begins and restarted on each final recognition result. Stopping, pausing,
     * cancelling or sending a memo resets it. When its threshold is reached, a dialog shows and
     * listening stops.
     */
    internal val voiceInactivityTimer = VoiceInactivityTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This access also creates the lazy provider and makes it a lifecycle observer of this
        // fragment.
        lifecycle.addObserver(networkConnectivityProvider)
        musicHelper = MusicHelper(audioManager, preferences)
        // The recorder receives autoSendMemo as its third argument.
        voiceRecorder = VoiceRecorder(
            audioManager,
            preferences,
            this::autoSendMemo
        )
        // Must run after voiceRecorder is assigned; otherwise the null-safe calls in
        // observeOutputs would silently skip the recorder signals.
        observeOutputs()
    }

    override fun onResume() {
        super.onResume()
        setTabHeight(SplitGuidelineConfig.DEFAULT)
        handleExplanationDialog()
        displayOriginalState()
        // An RMS of 0 scales the pulsator back to the minimum button size before any audio
        // arrives.
        onVoiceInputResult(0.0f)
        // BIND_AUTO_CREATE creates the service if needed. The fragment gets the binder later in
        // onServiceConnected.
        requireActivity().bindService(
            Intent(requireActivity(), SpeechService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onPause() {
        super.onPause()
        // A normal unbind does not trigger onServiceDisconnected, so destroyService is called
        // explicitly right after.
        requireActivity().unbindService(serviceConnection)
        destroyService()
        stopListening()
        // The session timer's progress goes to the view model before the timer is reset for the
        // next session.
        voiceRecorder?.let {
            vm.sendSessionData(it.currentTimerProgress)
            it.resetSessionTimer()
        }
    }

    /**
     * Listens to three outputs: memo quota reached (snapshot the text to history), pause with
     * explanation (show the limit dialog) and the inactivity threshold (show a dialog and stop).
     */
    private fun observeOutputs() {
        voiceRecorder?.memoQuotaReachedSignal?.observe(this) {
            CoroutineScope(Dispatchers.Main).launch {
                val memo = finalizeMemo(null, false, false, false)
                addMemoToHistory(memo)
                setQuotaDeducted(true)
            }
        }
        voiceRecorder?.pauseWithExplanationSignal?.observe(this) {
            // The limit dialog appears only while the explanation preference is enabled.
            if (!preferences.displayVoiceToTextExplanation) return@observe

            showVoiceToTextLimitDialog()
        }
        observe(voiceInactivityTimer.inactivityThresholdReached) {
            showRecordingStoppedDialog()
            stopListening()
        }
    }

    override fun onQuotaReached() {
        stopListening()
    }

    /**
     * Runs on every resume, so the explanation dialog reappears each time the preference is still
     * enabled.
     */
    private fun handleExplanationDialog() {
        if (!preferences.displayVoiceToTextExplanation) return
        hasInfoDialogShown = false
        showVoiceToTextLimitDialog()
    }

    private fun showVoiceToTextLimitDialog() {
        // Listening stops even if the dialog is already showing. The isShowing check only prevents
        // showing it a second time.
        stopListening()
        if (voiceToTextLimitDialog == null) {
            voiceToTextLimitDialog = createVoiceToTextLimitDialog()
        }
        if (voiceToTextLimitDialog?.isShowing == true) return

        voiceToTextLimitDialog?.show(childFragmentManager, null)
    }

    /**
     * Clearing disposables drops both subscriptions made in initializeVoiceRecognizer, so the next
     * initialization starts without duplicates.
     */
    internal fun destroyService() {
        speechService = null
        recognizerInitialized = false
        disposables.clear()
    }

    fun toggleListeningFromButtonClick() {
        hasInfoDialogShown = false
        handlePermissions()
    }

    fun pauseListening() {
        stopListening()
    }

    /**
     * _requestingPermissions stops overlapping requests. It is cleared in the granted callback,
     * and displayPermissionsInfo handles the other outcome.
     */
    private fun handlePermissions() {
        if (_requestingPermissions) return
        _requestingPermissions = true

        hidePermissionsInfo()
        PermissionsHelper.requestVoicePermissions(
            requireActivity(),
            {
                _requestingPermissions = false
                if (hasInfoDialogShown) {
                    return@requestVoicePermissions
                }
                toggleListening()
            },
            ::displayPermissionsInfo
        )
    }

    /**
     * Scroll the memo text field to the end of the input so the newest entry is always visible.
     */
    internal fun scrollToInputEnd() {
        view!!.findViewById<ScrollView>(R.id.memoEditTextScrollView)?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Maps an RMS level of 0..1 onto the button size range, relative to the pulsator's layout
     * height. For example, with min 80, max 120, rms 0.5 and height 80, the scale is (80 + 40 *
     * 0.5) / 80 = 1.25. The 100 ms animations match the 100 ms RMS sampling.
     */
    private fun onVoiceInputResult(rms: Float) {
        // Returns quietly when the fragment is detached.
        val activity = this.activity ?: return
        val resources = activity.resources ?: return
        val minSize = resources.getDimensionPixelSize(R.dimen.home_record_button_size)
        val maxSize = resources.getDimensionPixelSize(R.dimen.home_record_button_max_size)
        val scale = (minSize + (maxSize - minSize) * rms).toFloat() /
            view!!.findViewById<ImageView>(R.id.pulsator).layoutParams.height

        val scaleX = ObjectAnimator.ofFloat(view!!.findViewById<ImageView>(R.id.pulsator), "scaleX", scale)
        scaleX.duration = 100L
        scaleX.start()
        val scaleY = ObjectAnimator.ofFloat(view!!.findViewById<ImageView>(R.id.pulsator), "scaleY", scale)
        scaleY.duration = 100L
        scaleY.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The resultCode and data are not inspected. Only the current Google setting decides which
        // dialog appears.
        if (requestCode == 5) {
            if (SettingUtils.isGoogleEnabled(requireActivity())) {
                displayRestartAppDialog()
            } else {
                displayGoogleDisabledInfoDialog()
            }
        }
    }

    private fun displayRestartAppDialog() {
        CustomDialog.newInstance(
                getString(R.string.dialog_restart_required_title),
                getString(R.string.dialog_restart_required_body),
        )
                .setIsCancelable(false)
                .setShowDontShowAgain(false)
                .setNeutralButton(getString(R.string.ok),
                        object : CustomDialog.CustomDialogClickListener {
                            override fun onClick(dialog: CustomDialog, which: Int) {
                                dialog.dismiss()
                                // finishAffinity closes this activity and those below it in the
                                // same task, so the app has to be started again.
                                requireActivity().finishAffinity()
                            }
                        })
                .show(childFragmentManager, null)
    }

    private fun displayGoogleDisabledInfoDialog() {
        CustomDialog.newInstance(getString(R.string.dialog_google_disable_info_title),
                getString(R.string.dialog_google_disable_info_body))
                .setIsCancelable(false)
                .setShowDontShowAgain(false)
                .setNeutralButton(getString(R.string.ok), DismissDialogClickListener)
                .show(childFragmentManager, null)
    }

    override fun setLastUsedTabPosition() {
        preferences.setLastUsedTabPosition(HomeTabBar.HomeTab.VOICE_TO_TEXT.position)
    }

    override fun onMemoSent(memoSentEvent: MemoSentEvent) {
        vm.logMemoSentEvent()
    }

    override fun onMemoSaved(memoSavedEvent: MemoSavedEvent) {
        vm.logMemoSavedEvent()
    }

    override fun onMemoShared(selectedApp: String, shareMemoData: ShareMemoData) {
        vm.logMemoSharedEvent(selectedApp)
    }

    override fun onReminderAdded() {
        vm.onReminderAdded()
    }

    /**
     * Decides between start and stop. Starting is refused when the memo quota is over its limit
     * and the user is not pro, which matches the check in handleQuota.
     */
    private fun toggleListening() {
        if (isListening()) {
            stopListening()
        } else {
            if (homeActivity?.getMemoQuota()?.isOverLimit() == true && !preferences.isVoNoPro.value) {
                showQuotaReached()
                stopListening()
            } else {
                startListening()
            }
        }
        val editText = view!!.findViewById<BackPressEditText>(R.id.memoEditText)
        // The result depends only on whether the text is non-blank. "hi" prevents page switching,
        // while "" or "  " allows it, whether or not listening is active.
        dispatchPreventPageSwitchChanged(editText.text?.isNotBlank() == true && (editText.text?.length?.let { it > 0 } == true || isListening()))
    }

    /**
     * Does nothing unless both speechService and voiceRecorder exist; in that case
     * recognizerInitialized stays false.
     */
    internal fun initializeVoiceRecognizer() {
        speechService?.let {
            it.speechManager = this
            voiceRecorder?.let { voiceRecorder ->
                voiceRecorder.setCallback(voiceRecorderCallback)
                recognizerInitialized = true
                // Recognition events are handled on the main thread, because processing them edits
                // the view. A final result restarts the inactivity countdown.
                disposables.add(it.events.observeOn(AndroidSchedulers.mainThread())
                        .subscribe { recognitionEvent ->
                            voiceInputProcessor.processVoiceInput(recognitionEvent)
                            scrollToInputEnd()
                            if (recognitionEvent.isFinal) {
                                voiceInactivityTimer.restart()
                            }
                        })
                // The RMS stream is sampled every 100 ms, which limits pulsator animations to
                // about ten per second.
                disposables.add(voiceRecorder.onRmsChanged
                        .sample(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onVoiceInputResult(it); })
                if (isListeningObserved) return@let
                isListeningObserved = true
                observe(voiceRecorder.listening) { isListening ->
                    if (isListening || view!!.findViewById<TextView>(R.id.listeningText).visibility != View.GONE) {
                        voiceToTextRecording = isListening
                        view!!.findViewById<TextView>(R.id.listeningText).visibility = View.VISIBLE
                        // While the label reads "initializing" and the service reports it is not
                        // initialized, the label is kept. A null service counts as initialized
                        // here, because null != false.
                        if (view!!.findViewById<TextView>(R.id.listeningText).text.toString() !=
                            getString(R.string.initializing) ||
                            speechService?.isInitialized != false
                        ) {
                            if (isListening) {
                                displayListeningState()
                            } else {
                                displayPausedState()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Displays an dialog explaining why the recording has been paused
     */
    private fun showRecordingStoppedDialog() {
        // Gated by a view-model flag. The button turns the flag off, so later inactivity stops
        // skip the dialog. This dialog uses the parent fragment manager, unlike the others.
        if (!vm.shouldShowSaveBandwidthDialog.value) return
        CustomDialog.newInstance(
            getString(R.string.dialog_recording_stopped_title),
            getString(R.string.dialog_recording_stopped_description)
        )
            .setPositiveButton(
                getString(R.string.dialog_recording_stopped_button)
                    .uppercase(Locale.getDefault()),
                object : CustomDialog.CustomDialogClickListener {
                    override fun onClick(dialog: CustomDialog, which: Int) {
                        vm.shouldShowSaveBandwidthDialog.value = false
                        dialog.dismiss()
                    }
                }
            )
            .show(parentFragmentManager, null)
    }

    /**
     * Dims the button to half opacity without changing its activated state.
     */
    private fun displayInitializingState() {
        view!!.findViewById<RecordButton>(R.id.listenButton).run {
            alpha = 0.5f
        }
        view!!.findViewById<TextView>(R.id.listeningText).text =
            getString(R.string.initializing)
    }

    private fun displayListeningState() {
        view!!.findViewById<RecordButton>(R.id.listenButton).run {
            isActivated = true
            alpha = 1.0f
        }
        view!!.findViewById<TextView>(R.id.listeningText).text = getString(R.string.listening)
    }

    private fun displayPausedState() {
        view!!.findViewById<RecordButton>(R.id.listenButton).run {
            isActivated = false
            alpha = 1.0f
        }
        view!!.findViewById<TextView>(R.id.listeningText).text = getString(R.string.paused)
    }

    /**
     * Deactivates the button and hides the status label. The listening observer skips false values
     * while the label is hidden.
     */
    internal fun displayOriginalState() {
        view!!.findViewById<RecordButton>(R.id.listenButton).run {
            isActivated = false
            alpha = 1.0f
        }
        view!!.findViewById<TextView>(R.id.listeningText).visibility = View.GONE
    }

    /**
     * Reads false when there is no recorder or the LiveData has no value yet.
     */
    private fun isListening(): Boolean = voiceRecorder?.listening?.value ?: false

    /**
     * Steps run in order: wire the recognizer if the service is bound but not initialized, skip if
     * already listening, and bail out without network. In that last case the flag is set, so the
     * next non-weak network status retries through handlePermissions.
     */
    override fun startListening() {
        if (speechService != null && !recognizerInitialized) {
            initializeVoiceRecognizer()
        }
        if (isListening()) return
        if (!NetworkUtils.isNetworkAvailable()) {
            lostConnectionWhileSpeaking = true
            Toasty.warning(requireContext(), getString(R.string.internet_connection_required)).show()
            return
        }

        handleInitializationState()
        musicHelper?.toggleMusic(mute = true)
        KeyboardUtils.hideKeyboard(requireActivity())
        voiceRecorder?.startListening()
        voiceInputProcessor.start()
    }

    /**
     * Does nothing unless listening is active. It unmutes music and clears the inactivity timer.
     */
    override fun stopListening() {
        if (isListening()) {
            handleInitializationState(paused = true)
            musicHelper?.toggleMusic(mute = false)
            voiceRecorder?.stopListening()
            voiceInactivityTimer.reset()
        }
    }

    /**
     * Skips only when a service exists and recording did not start before initialization; with no
     * service it proceeds. Posting via runOnUiThread allows callers off the main thread, and
     * nothing happens when the activity is gone.
     */
    private fun handleInitializationState(paused: Boolean = false) {
        if (speechService?.startedRecordingBeforeInitialization == false) {
            return
        }
        activity?.runOnUiThread {
            // A pause after an early start shows "initializing" instead of "paused".
            if (paused) {
                displayInitializingState()
            } else {
                displayListeningState()
            }
        }
    }

    private fun createVoiceToTextLimitDialog() =
        VoiceToTextLimitDialog(
            object : VoiceToTextLimitDialog.ActionHandler {
                override fun resumeVoiceToText() {
                    handlePermissions()
                }
            })

    override fun displaySpeechStubError() {
        stopListening()

        activity?.runOnUiThread {
            Toasty.error(
                requireContext(),
                getString(R.string.speech_stub_error_message)
            ).show()
        }
    }

    /**
     * The recorder's hooks: hasContent reports whether the field holds text, and the audio
     * callbacks drive the speech service.
     */
    private val voiceRecorderCallback = object : VoiceRecorder.VoiceRecorderHandler {

        override fun hasContent(): Boolean =
            !view!!.findViewById<BackPressEditText>(R.id.memoEditText)?.text.isNullOrEmpty()

        // Throws if called without a recorder. If the service is not ready, it marks the early
        // start and stops listening, and handleInitializationState then shows the initializing
        // label. With no service at all, nothing happens.
        override fun onVoiceStart() {
            val recorder = voiceRecorder
                ?: throw IllegalStateException("voiceRecorder needs to be initialized")
            speechService?.let {
                if (it.isInitialized) {
                    voiceInactivityTimer.start()
                    it.startRecognizing(recorder.getSampleRate())
                } else {
                    it.startedRecordingBeforeInitialization = true
                    stopListening()
                }
            }
        }

        // Forwards the first size bytes of the captured chunk to recognition.
        override fun onVoice(data: ByteArray, size: Int) {
            speechService?.recognize(data, size)
        }

        override fun onVoiceEnd() {
            speechService?.finishRecognizing()
        }
    }

    /**
     * The button is marked deactivated under the same rule toggleListening uses to refuse
     * starting: over limit and not pro.
     */
    override fun handleQuota(quota: UserQuota) {
        super.handleQuota(quota)
        view!!.findViewById<RecordButton>(R.id.listenButton)?.isDeactivated =
            !preferences.isVoNoPro.value && quota.isOverLimit()
    }

    /**
     * Opens settings with a "should_scroll_to" extra that carries the calendar section target.
     */
    override fun goToSettingsCalendarSection() {
        requireActivity().run {
            Intent(this, SettingsActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putSerializable(
                        "should_scroll_to",
                        SettingsFragment.Companion.ScrollTarget.CalendarSectionTarget
                    )
                })
            }.let(::startActivity)
        }
    }

    override fun onMemoStart() {}

    /**
     * A stateless listener that dismisses its dialog, shared by the informational dialogs.
     */
    private object DismissDialogClickListener : CustomDialog.CustomDialogClickListener {
        override fun onClick(dialog: CustomDialog, which: Int) {
            dialog.dismiss()
        }
    }

    companion object {
        private const val LONG_DURATION_TIMEOUT = Toast.LENGTH_LONG
    }
}
