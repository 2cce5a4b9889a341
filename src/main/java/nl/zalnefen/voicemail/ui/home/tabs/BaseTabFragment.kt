/*
 * Abstract fragment base that runs the shared auto-start flow for memo tabs and passes their UI
 * events to the hosting activity as LiveData and LiveSignal streams. On each resume, unless it is
 * returning from a permission request, it may lock page switching, schedules beginMemo and
 * subscribes to quota updates, which go to the subclass's handleQuota. beginMemo waits
 * AUTO_START_DELAY, then runs the subclass's beginMemoRunnable only when the tab is active, auto
 * start is enabled and no share intent was open. Most setters use postValue, so observers receive
 * values later on the main thread. Injection in onCreate precedes onResume, which reads the
 * injected preferences.
 */
package nl.zalnefen.voicemail.ui.home.tabs

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.billing.BillingViewModel
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.memos.MemoQuotaManager
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.utils.VibrateUtils

/**
 * Base for [TabFragment]s, handling the shared lifecycle, auto start and quota logic.
 */
abstract class BaseTabFragment : BaseFragment(), TabFragment {
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var vibrateUtils: VibrateUtils

    @Inject
    lateinit var analyticsPreferences: AnalyticsPreferences

    @Inject
    lateinit var memoQuotaManager: MemoQuotaManager

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var audioManager: AudioManager

    /**
     * beginMemo reads this when its delayed callback runs, not when it is scheduled, so a change
     * within the delay decides whether a memo starts.
     */
    override var active = false

    companion object {
        /**
         * In milliseconds, as passed to postDelayed.
         */
        const val AUTO_START_DELAY = 250L // delay before auto-starting a memo
    }

    /**
     * Set while permissions are being requested, so the next [onResume] skips starting a memo.
     */
    protected var _requestingPermissions = false
    override val requestingPermissions: Boolean get() = _requestingPermissions

    var homeActivity: BaseHomeActivity? = null
        protected set

    /**
     * The factory ignores modelClass and returns whatever the App's
     * mKnownViewModels.billingViewModel.get() yields, while the result is kept in this fragment's
     * viewModelStore.
     */
    internal val billingVm: BillingViewModel by createViewModelLazy(
        BillingViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                /**
                 * The cast is unchecked because get() returns a BillingViewModel that is cast to
                 * the requested T.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val kmv = (requireActivity().application as App).mKnownViewModels
                    return kmv.billingViewModel.get() as T
                }
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // The host activity must be a BaseHomeActivity, or this cast throws.
        homeActivity = activity as BaseHomeActivity

        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun cancelMemo(isMemoStored: Boolean) {
        // Removes beginMemoRunnable only if it was posted to this fragment's view, then posts
        // false for quotaDeducted.
        view?.removeCallbacks(beginMemoRunnable)
        setQuotaDeducted(false)
    }

    override fun onResume() {
        super.onResume()
        // The early return skips auto start and quota observation for this one resume, and
        // clearing the flag lets the next resume go ahead.
        if (requestingPermissions) {
            _requestingPermissions = false
            return
        }
        // Page switching is locked only when auto start is enabled, and this method never unlocks
        // it.
        if (preferences.autoStart.value) {
            dispatchPreventPageSwitchChanged(true)
        }
        beginMemo()
        observeUserQuota()
    }

    override fun beginMemo() {
        // The callback runs on the main looper after 250 ms, and activity?. drops the whole
        // callback, including the shareIntentWasOpen reset, if the fragment has detached by then.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.runOnUiThread {
                if (active && preferences.autoStart.value) {
                    // Comparing with false also fails when homeActivity is null, so no memo starts
                    // without a host.
                    if (homeActivity?.shareIntentWasOpen == false) {
                        // While billing features are updating, the start is deferred, and the
                        // callback passed to observe runs runBeginMemoRunnable when
                        // purchaseAcknowledgements emits.
                        if (billingVm.isUpdatingFeatures()) {
                            observe(billingVm.purchaseManager.purchaseAcknowledgements) {
                                runBeginMemoRunnable()
                            }
                            return@runOnUiThread
                        } else {

                            // The primary-email check applies only when billing is not updating.
                            if (homeActivity?.isAddingPrimaryEmail == true) return@runOnUiThread
                        }
                        runBeginMemoRunnable()
                    }
                }
                // This line is reached whenever shareIntentWasOpen was true, so an open share
                // intent blocks only the next auto start.
                homeActivity?.shareIntentWasOpen = false
            }
        }, AUTO_START_DELAY)
    }

    internal fun runBeginMemoRunnable() {
        beginMemoRunnable.run()
    }

    private fun handlePermissionsInfoWidget() {
        if (hasPermissions()) {
            hidePermissionsInfo()
        } else {
            displayPermissionsInfo()
        }
    }

    /**
     * The getter reads the field declared below only when called, which is why the declaration
     * order works.
     */
    override val preventPageSwitch: LiveData<Boolean> get() = _preventPageSwitch
    private val _preventPageSwitch = MutableLiveData<Boolean>()
    fun dispatchPreventPageSwitchChanged(enabled: Boolean) {
        // postValue may be called from any thread, and several posts before delivery collapse into
        // the last value.
        _preventPageSwitch.postValue(enabled)
    }

    override val requestCancelMemoSignal get() = _requestCancelMemoSignal
    private val _requestCancelMemoSignal = LiveSignal()
    /**
     * Observers of requestCancelMemoSignal are expected to cancel the current memo.
     */
    protected fun requestMemoCancellation() {
        _requestCancelMemoSignal.fire()
    }


    override val readyForSending: LiveData<Boolean> get() = _readyForSending
    private val _readyForSending = MutableLiveData<Boolean>()
    open fun setReadyForSending(ready: Boolean) {
        _readyForSending.postValue(ready)
    }

    override val tabHeightSignal: LiveData<SplitGuidelineConfig> get() = _tabHeightSignal
    private val _tabHeightSignal = MutableLiveData<SplitGuidelineConfig>()
    protected fun setTabHeight(config: SplitGuidelineConfig) {
        _tabHeightSignal.postValue(config)
    }

    override val updateKeyboardMarginSignal get() = _updateKeyboardMarginSignal
    private val _updateKeyboardMarginSignal = LiveSignal()
    protected fun updateKeyboardMargin() {
        _updateKeyboardMarginSignal.fire()
    }

    override val addMemoToHistorySignal: LiveData<Event<Memo?>> get() = _addMemoToHistorySignal
    private val _addMemoToHistorySignal = MutableLiveData<Event<Memo?>>()
    fun addMemoToHistory(memo: Memo) {
        // Each memo gets its own Event, but two posts before delivery still coalesce, so only the
        // later memo is seen.
        _addMemoToHistorySignal.postValue(Event(memo))
    }

    override fun showAppropriateSubscriptionViews(hasSubscription: Boolean) {
    }

    override val showQuotaReachedSignal: LiveSignal get() = _showQuotaReachedSignal
    private val _showQuotaReachedSignal = LiveSignal()
    protected fun showQuotaReached() {
        showQuotaReachedSignal.fire()
    }

    /**
     * Starts false, and cancelMemo posts false again.
     */
    private val _quotaDeducted = MutableLiveData(false)
    override val quotaDeducted: LiveData<Boolean> get() = _quotaDeducted
    override fun setQuotaDeducted(quotaDeducted: Boolean) {
        _quotaDeducted.postValue(quotaDeducted)
    }

    private val _quotaLimitReachedChanged = MutableLiveData(false)
    override val quotaLimitReachedChanged: LiveData<Boolean> get() = _quotaLimitReachedChanged

    override val autoSendSignal: LiveSignal get() = _autoSendSignal
    private val _autoSendSignal = LiveSignal()
    protected fun autoSendMemo() {
        _autoSendSignal.fire()
    }

    override val permissionsInfoRequired: LiveData<Event<Boolean>> get() = _permissionsInfoRequired
    private val _permissionsInfoRequired = MutableLiveData<Event<Boolean>>()
    protected fun displayPermissionsInfo() {
        _permissionsInfoRequired.postValue(Event(true))
    }

    protected fun hidePermissionsInfo() {
        _permissionsInfoRequired.postValue(Event(false))
    }

    override val shareMemoSignal: LiveSignal get() = _shareMemoSignal
    private val _shareMemoSignal = LiveSignal()
    /**
     * Shows the loading state and signals that the current memo should be shared.
     */
    protected fun shareMemo() {
        // Loading begins before the signal fires, so listeners that react to the share already see
        // the loading state.
        beginLoading()
        _shareMemoSignal.fire()
    }

    /**
     * Runnable that starts a new memo for this tab.
     */
    abstract val beginMemoRunnable: Runnable

    /**
     * Finalizes the current memo, leaving the first argument of [finalizeMemo] at its default.
     */
    override suspend fun saveMemo(): Memo? =
        finalizeMemo(quickSend = false, autoSend = false, save = true)

    /**
     * Whether all permissions required by this tab have been granted.
     */
    abstract fun hasPermissions(): Boolean

    /**
     * Handles an update of the user's memo quota.
     */
    abstract fun handleQuota(quota: UserQuota)

    /**
     * Observes the user's quota info and passes every update to [handleQuota].
     */
    private fun observeUserQuota() {
        // asLiveData wraps the quota flow in a new LiveData on each call, and every emitted quota
        // is passed to handleQuota.
        observe(memoQuotaManager.quotaInfo.asLiveData()) { quota ->
            handleQuota(quota)
        }
    }
}
