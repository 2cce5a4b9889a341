/*
 * Backs the home screen by exposing read-only LiveData views over private mutable holders and
 * filling them from the memo, quota, invitation, auth and recipient sources plus stored
 * preferences. Saving or sharing a memo inserts it, records a quota event, checks the quota limit
 * and then refreshes the used-quota count. Sending first checks the wifi-only preference and then
 * queues the memo. The failed-count and pending-count observations share the pendingCountObserved
 * flag, and several properties read and write preferences directly instead of caching them.
 */
package nl.zalnefen.voicemail.ui.home.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.preferences.property.IntProperty
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.model.quota.QuotaEvent
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.properties.QuotaProperty
import nl.zalnefen.voicemail.memos.MemoQuotaManager
import nl.zalnefen.voicemail.repositories.InvitationsRepository
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.utils.NetworkUtils
import timber.log.Timber

class BaseHomeViewModel @Inject constructor(
    private val memoManager: MemoManager,
    internal val memoQuotaManager: MemoQuotaManager,
    val preferences: Preferences,
    val analyticsPreferences: AnalyticsPreferences,
    private val invitationsRepository: InvitationsRepository,
    private val authManager: AuthManager,
    private val recipientRemoteFirebaseRepo: RecipientRemoteFirebaseRepo
) : MvvmViewModel() {

    var scope: CoroutineScope = this.viewModelScope

    private val _autoStart = MutableLiveData<Boolean>()
    private val _memoQuota = StatefulLiveData<UserQuota, Throwable>()

    val userQuota: QuotaProperty = memoQuotaManager.quotaInfo

    private val _memoCount = MutableLiveData<Int>()
    private val _memoSavedSignal = MutableLiveData<MemoSavedEvent>()
    private val _lastUsedTabPosition = MutableLiveData<Int>()
    private val _shouldSaveLastUsedTab = MutableLiveData<Boolean>()
    internal val _addMemoToHistoryError = MutableLiveData<Throwable>()
    private val _sentMemosCount = MutableLiveData<Long>()
    private val _usedQuotasCount = MutableLiveData<Long>()
    private val _memoSaved = LiveSignal()
    private val _failedMemosCount = MutableLiveData<Int>()
    /**
     * Set the first time the failed count is zero, so checkFailingMemos starts the pending-count
     * observation at most once per ViewModel instance.
     */
    private var pendingCountObserved = false
    private val _freeQuotasAdded = LiveSignal()
    /**
     * Carries the deferred step from checkQuotaReached, so whoever shows the limit dialog receives
     * the work that was held back.
     */
    private val _showQuotaReachedDialog = MutableLiveData<() -> Unit>()
    private val _friendInviteSucceeded = LiveSignal()
    private val _quotaEventAddedToHistory = MutableLiveData<QuotaEvent>()

    private val _wifiRequiredSignal = MutableLiveData<Pair<Recipient, Memo>>()
    val wifiRequiredSignal = _wifiRequiredSignal as LiveData<Pair<Recipient, Memo>>
    internal val _noInternetSignal = MutableLiveData<() -> Unit>() // Function to retry
    val noInternetSignal = _noInternetSignal as LiveData<() -> Unit>

    val memoSavedSignal = _memoSavedSignal as LiveData<MemoSavedEvent>

    private val _memoSentSignal = MutableLiveData<MemoSentEvent>()
    val memoSentSignal = _memoSentSignal as LiveData<MemoSentEvent>

    private val _hasPrimaryRecipient = MutableLiveData<Event<Boolean>>()
    val hasPrimaryRecipient = _hasPrimaryRecipient as LiveData<Event<Boolean>>

    val friendInviteSucceeded: LiveSignal
        get() = _friendInviteSucceeded

    val failedMemosCount: LiveData<Int>
        get() = _failedMemosCount

    val addMemoToHistoryError: LiveData<Throwable> = _addMemoToHistoryError

    val memoCount: LiveData<Int> = _memoCount

    val autoStart: LiveData<Boolean> = _autoStart

    val lastUsedTabPosition: LiveData<Int> = _lastUsedTabPosition

    val quotaEventAddedToHistory: LiveData<QuotaEvent>
        get() = _quotaEventAddedToHistory

    val usedQuotasCount: LiveData<Long>
        get() = _usedQuotasCount

    val freeQuotasAdded: LiveSignal
        get() = _freeQuotasAdded

    val showQuotaReachedDialog: LiveData<() -> Unit>
        get() = _showQuotaReachedDialog

    /**
     * Reads and writes the preference directly on every access, so changes made elsewhere are seen
     * right away.
     */
    var shouldShowDeleteDialog: Boolean
        get() = preferences.shouldShowDeleteDialog.value
        set(value) {
            preferences.shouldShowDeleteDialog.value = value
        }

    val isVoNoPro: Boolean
        get() = preferences.isVoNoPro.value

    val displaySendMemoPreferenceInfoDialog: BooleanProperty
        get() = preferences.displaySendMemoPreferenceInfoDialog

    val sendMemoOption: IntProperty
        get() = preferences.sendMemoOption

    val saveMemoOption: IntProperty
        get() = preferences.saveMemoOption

    /**
     * A zero count is never posted here, so failedMemosCount keeps its last positive value.
     * Example: emissions 2 then 0 leave failedMemosCount at 2, and the 0 starts the pending-count
     * observation.
     */
    fun checkFailingMemos() {
        observe(memoManager.observeFailedMemosCount()) { failedCount ->
            if (failedCount > 0) {
                _failedMemosCount.postValue(failedCount)
            } else {
                if (!pendingCountObserved) {
                    pendingCountObserved = true
                    getPendingMemoCount()
                }
            }
        }
    }

    fun getPendingMemoCount() {
        observe(memoManager.observePendingMemosCount()) {
            _memoCount.postValue(it)
        }
    }

    /**
     * Uses postValue, so the current preference values can be pushed from any thread; each call
     * re-reads the preferences rather than observing them.
     */
    fun refreshPreferences() {
        preferences.run {
            _autoStart.postValue(autoStart.value)
            _lastUsedTabPosition.postValue(lastUsedTabIndex)
            _shouldSaveLastUsedTab.postValue(shouldSaveLastTabIndex.value)
        }
    }

    /**
     * The quota event is recorded on a separate coroutine, so the saved signal may reach observers
     * before the quota event has been stored. Passing shouldDeductQuota = false skips quota
     * tracking but still posts the saved event.
     */
    fun saveMemo(memo: Memo, recipient: Recipient? = null, shouldDeductQuota: Boolean = true) {
        observe(memoManager.insert(listOf(memo))) {
            if (shouldDeductQuota) {
                addMemoToHistory(QuotaEvent(memo, isVoNoPro))
            }
            _memoSavedSignal.postValue(MemoSavedEvent(recipient, memo))
        }
    }

    /**
     * The share counter is incremented before the insert is observed, so it also counts shares
     * whose insert fails. Unlike saveMemo, a quota event is always recorded and no saved signal is
     * posted.
     */
    fun saveShare(shareMemoData: ShareMemoData) {
        analyticsPreferences.totalShares.value += 1
        val memo = shareMemoData.toMemo()
        observe(memoManager.insert(listOf(memo))) {
            addMemoToHistory(QuotaEvent(memo, isVoNoPro))
        }
    }

    /**
     * The new scope built from Dispatchers.IO has no parent job, so the work is not cancelled when
     * viewModelScope is. On success the quota limit is checked and the used count refreshed; on
     * failure the error is logged and exposed through addMemoToHistoryError.
     */
    fun addMemoToHistory(quotaEvent: QuotaEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            observe(memoQuotaManager.addQuotaEvent(quotaEvent),
                {
                    checkQuotaReached {
                        getUsedQuotasCount()
                    }
                }, {
                    Timber.e(it)
                    _addMemoToHistoryError.postValue(it)
                })
        }
    }

    /**
     * Pro users always run end immediately. For other users who are over the limit, end is posted
     * instead of being called, so the used-count refresh waits until the dialog's observer invokes
     * it.
     */
    internal fun checkQuotaReached(end: () -> Unit) {
        if (!isVoNoPro && userQuota.value.isOverLimit()) {
            _showQuotaReachedDialog.postValue(end)
        } else {
            end()
        }
    }

    fun isFullScreenTypingModeEnabled(): Boolean {
        return preferences.fullscreenTyping.value
    }

    fun setDontShowChoppingAudioInfoDialog() {
        preferences.dontShowChoppingAudioInfoDialog.value = true
    }

    /**
     * Posts whatever count the quota manager reports; this method is reached through
     * checkQuotaReached after each recorded quota event.
     */
    fun getUsedQuotasCount() {
        observe(memoQuotaManager.fetchUsedQuotasCount()) {
            _usedQuotasCount.postValue(it)
        }
    }

    /**
     * Example: stored accepted count 2 and fetched 3 stores 3 and fires friendInviteSucceeded;
     * fetching 3 again fires nothing. The fetched value is compared as a Long against 4 but stored
     * as an Int.
     */
    fun updateInvitationCount() {
        disposables.add(invitationsRepository.fetchInvitationCount().subscribe({
            // Signal when more invites have been accepted than previously recorded
            if (it.toInt() > analyticsPreferences.acceptedInvitesCount.value) {
                analyticsPreferences.acceptedInvitesCount.value = it.toInt()
                _friendInviteSucceeded.fire()
            }
            // The stored invited count is capped at 4
            if (it >= 4) {
                preferences.invitedCount.value = 4
            } else {
                preferences.invitedCount.value = it.toInt()
            }

        }, {
            Timber.d(it)
        }))
    }

    fun isAnonymouslyLoggedIn(): Boolean {
        return authManager.isAnonymouslyLoggedIn()
    }

    /**
     * The welcome flag is cleared only in the success branch, so a failed attempt leaves it set
     * and the next call tries again.
     */
    fun updateQuotaValues() {
        if (!preferences.shouldAddFreeWelcomeQuotas.value) {
            return
        }

        observe(memoQuotaManager.addFreeStartQuotas(UserQuota.defaultUserQuota.free.toLong(), UserQuota.defaultUserQuota.limit.toLong()),
                {
                    preferences.shouldAddFreeWelcomeQuotas.value = false
                    _freeQuotasAdded.fire()
                },
                {
                    // Only a NoInternetException failure gets a retry; the
                    // posted lambda reruns updateQuotaValues, which checks the welcome flag again
                    // first.
                    if (it is NetworkUtils.NoInternetException) {
                        _noInternetSignal.postValue { updateQuotaValues() }
                    } else {
                        Timber.e(it)
                    }
                })
    }

    /**
     * When the wifi-only gate blocks a send, only the recipient and memo are posted, so
     * incrementQuota has to be supplied again when the send is retried.
     */
    fun sendMemo(recipient: Recipient, memo: Memo, incrementQuota: Boolean) {
        // Sending is restricted to wifi, but no wifi is available
        if (preferences.sendOverWifiOnly.value && !NetworkUtils.isWifiAvailable()) {
            _wifiRequiredSignal.postValue(Pair(recipient, memo))
            return
        }
        addToQueue(recipient, memo, incrementQuota)
    }

    /**
     * The last event argument is true only when verified is explicitly false; a null verified
     * counts as false there.
     */
    fun addToQueue(recipient: Recipient, memo: Memo, incrementQuota: Boolean = true) {
        observe(memoManager.insert(listOf(memo))) {
            _memoSentSignal.postValue(MemoSentEvent(recipient, memo, incrementQuota, recipient.verified == false))
        }
    }

    /**
     * Only recipients with main == true count, so a null main or an empty list yields false; the
     * result is wrapped in Event so it is handled only once.
     */
    fun requestHasPrimaryRecipient() {
        observe(recipientRemoteFirebaseRepo.observeRecipients(), {
            val hasPrimary = it.firstOrNull { recipient -> recipient.main == true } != null
            _hasPrimaryRecipient.postValue(Event(hasPrimary))
        }, { Timber.e(it) })
    }

    /**
     * Passes the current wifi-only preference to the worker, so a later change to that preference
     * is not picked up until syncMemos is called again.
     */
    fun syncMemos() {
        MemoSyncWorker.prepare(preferences.sendOverWifiOnly.value)
    }

    fun trackUserAcceptedInvitation() {
        analyticsPreferences.userAcceptedInvitation.value = true
    }
}
