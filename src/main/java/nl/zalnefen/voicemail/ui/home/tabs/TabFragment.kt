package nl.zalnefen.voicemail.ui.home.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig

/**
 * Contract each home tab implements for the host screen. Members with bodies are optional, so a
 * tab overrides only the callbacks and signals it uses.
 */
interface TabFragment {
    /**
     * Whether this tab is the currently active one.
     */
    var active: Boolean

    /**
     * Returns the data to be used when sharing a memo, or null when there is none to share.
     */
    suspend fun getShareMemoData(): ShareMemoData?

    /**
     * Used to inform the current [Fragment] that a memo is going to be started.
     */
    fun beginMemo()

    /**
     * Should be called at the end of the loading process.
     */
    fun endLoading()

    /**
     * Used to inform the current [Fragment] that the memo is paused.
     */
    fun pauseMemo()

    /**
     * Used to inform the current [Fragment] that the memo is cancelled.
     */
    fun cancelMemo(isMemoStored: Boolean)

    /**
     * Returns the split guideline configuration.
     */
    val splitGuidelineConfig: SplitGuidelineConfig

    /**
     * Called when a memo was successfully sent.
     */
    fun onMemoSent(memoSentEvent: MemoSentEvent) {}

    /**
     * Called when a memo was successfully saved.
     */
    fun onMemoSaved(memoSavedEvent: MemoSavedEvent) {}

    /**
     * Called when a memo was shared with an external application.
     */
    fun onMemoShared(selectedApp: String, shareMemoData: ShareMemoData) {}

    /**
     * Called when a memo is started.
     */
    fun onMemoStart() {}

    /**
     * Called when a reminder was added to the memo.
     */
    fun onReminderAdded() {}

    /**
     * Signals whether switching pages should be prevented.
     */
    val preventPageSwitch: LiveData<Boolean>
        get() = MutableLiveData<Boolean>()

    /**
     * Called when the quota was reached.
     */
    fun onQuotaReached() {}

    /**
     * Returns whether quota was deducted.
     */
    val quotaDeducted: LiveData<Boolean>

    /**
     * Set whether quota was deducted.
     */
    fun setQuotaDeducted(quotaDeducted: Boolean) {}

    /**
     * Signals changes in whether the quota limit was reached.
     */
    val quotaLimitReachedChanged: LiveData<Boolean>

    /**
     * Used to request a signal to show a popup dialog saying the quota is reached.
     */
    val showQuotaReachedSignal: LiveSignal

    /**
     * Saves the memo and returns it.
     */
    suspend fun saveMemo(): Memo?

    val autoSendSignal: LiveSignal

    /**
     * Used to indicate that the permissions need to be explained.
     */
    val permissionsInfoRequired: LiveData<Event<Boolean>>

    val requestingPermissions: Boolean

    /**
     * Used to update the keyboard margin.
     */
    val updateKeyboardMarginSignal: LiveSignal
        get() = LiveSignal()

    fun hasUnsavedChanges(): Boolean

    /**
     * Finalize the memo found on the current tab.
     * @param save whether the memo should be saved.
     */
    suspend fun finalizeMemo(recipient: Recipient? = null, quickSend: Boolean, autoSend: Boolean, save: Boolean): Memo?

    /**
     * Used to indicate that the memo has been stored.
     */
    val addMemoToHistorySignal: LiveData<Event<Memo?>>

    /**
     * Used to request sharing of the memo.
     */
    val shareMemoSignal: LiveSignal

    /**
     * Update the view depending on whether the user has a subscription.
     */
    fun showAppropriateSubscriptionViews(hasSubscription: Boolean)

    /**
     * The default getter builds a new LiveSignal on every read. Observers get signals only when an
     * implementation overrides it with a stored instance.
     */
    val requestCancelMemoSignal: LiveSignal
        get() = LiveSignal()

    /**
     * Without an override, each read yields a fresh MutableLiveData that never holds a value.
     */
    val tabHeightSignal: LiveData<SplitGuidelineConfig>
        get() = MutableLiveData<SplitGuidelineConfig>()

    /**
     * Same default as above. Observers of the default never receive a readiness value.
     */
    val readyForSending: LiveData<Boolean>
        get() = MutableLiveData<Boolean>()
}
