/*
 * Turns filter choices into a paged memo list and live memo counts that observers read through
 * read-only LiveData. Recipients must be fetched first: the memo list and the total count read the
 * latest recipient state and do nothing until it is a success with data. Paged lists come from a
 * swappable source observed forever and relayed through memosObserver into the stable memos
 * LiveData. Counts, deletes and the recipient load run as Rx streams on the io scheduler with
 * results delivered on the main thread, while resync and share logging hand off to workers and
 * analytics.
 */
package nl.zalnefen.voicemail.ui.queue.overview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.ShareType
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.manager.OverviewManager
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.repositories.RecipientRepository
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.utils.NetworkUtils
import timber.log.Timber

class MemoOverviewViewModel @Inject constructor(
    private val memoManager: MemoManager,
    private val overviewManager: OverviewManager,
    private val recipientRepository: RecipientRepository,
    private val preferences: Preferences,
    private val authManager: AuthManager,
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {

    /**
     * Source currently observed for the paged list; null until the first filtered fetch builds
     * one, then replaced on every later one.
     */
    private var fetchLiveData: LiveData<PagedList<OverviewModel>>? = null

    private val _memosCount = MutableLiveData<Int>()
    val memosCount: LiveData<Int> = _memosCount

    private val _pendingMemosCount = MutableLiveData<Int>()
    val pendingMemosCount: LiveData<Int> = _pendingMemosCount

    private val _failedMemosCount = MutableLiveData<Int>()
    val failedMemosCount: MutableLiveData<Int> = _failedMemosCount

    private val _allRecipients = StatefulLiveData<List<Recipient>, Throwable>()
    val allRecipients: LiveData<State<List<Recipient>, Throwable>> = _allRecipients.asLiveData()

    private val _deleteMemos = MutableLiveData<Event<Unit>>()
    val deleteMemos: LiveData<Event<Unit>> = _deleteMemos

    private val _memos = MutableLiveData<PagedList<OverviewModel>>()
    val memos: LiveData<PagedList<OverviewModel>> = _memos

    /**
     * The counts follow the latest filters only: each new count subscription disposes the one of
     * the filters before, which would otherwise overwrite the count on every later database change.
     */
    private val memosCountSubscription = SerialDisposable().also { disposables.add(it) }
    private val pendingMemosCountSubscription = SerialDisposable().also { disposables.add(it) }
    private val failedMemosCountSubscription = SerialDisposable().also { disposables.add(it) }

    private val _noInternetSignal = MutableLiveData<Unit>()
    val noInternetSignal: LiveData<Unit> = _noInternetSignal

    /**
     * Relays whichever source is current into _memos, so observers keep one LiveData while the
     * sources behind it are swapped.
     */
    private val memosObserver = Observer<PagedList<OverviewModel>> { pagedList ->
        _memos.postValue(pagedList)
    }

    fun isAnonymous(): Boolean {
        return authManager.isAnonymouslyLoggedIn()
    }

    /**
     * Updates the current data tied to [_memos] with the given filters.
     */
    fun fetchMemosFiltered(filters: MemoQueueFilters) {
        // Detaches the previous source first, so a list for old filters stops feeding _memos even
        // if this call returns early below.
        fetchLiveData?.removeObserver(memosObserver)
        val recipients = allRecipients.value

        if (recipients is State.Success) {
            // Recipients without an email are dropped, e.g. three recipients with one null email
            // give two addresses; null data ends the call with nothing fetched.
            val recipientEmails = recipients.data?.mapNotNull { it.email } ?: return
            observe(filters.originsMatchingSearchQueryText) { originsMatchingTextQuery ->
                fetchLiveData?.removeObserver(memosObserver)
                fetchLiveData = overviewManager.fetchFiltered(
                    filters,
                    recipientEmails,
                    originsMatchingTextQuery
                )
                // observeForever is not bound to a lifecycle, which is why every replacement and
                // onCleared must remove memosObserver by hand.
                fetchLiveData!!.observeForever(memosObserver)
            }
        }
        else if (recipients is State.Error) {
            // Only the first error is logged; no list is fetched and _memos keeps its last value.
            recipients.errors?.first()?.let { Timber.e(it) }
        }
    }

    /**
     * Requests a new memo amount and listens for changes.
     *
     * @param filters the set of filters that should be applied to the memos
     */
    fun fetchMemosCountFiltered(filters: MemoQueueFilters = MemoQueueFilters()) {
        // A missing or loading recipient state falls through both branches, so no count is
        // requested until fetchRecipients has succeeded.
        val recipients = allRecipients.value

        if (recipients is State.Success) {
            val recipientEmails = recipients.data?.mapNotNull { it.email } ?: return
            val memosObservable = overviewManager
                .observeCountFiltered(filters, recipientEmails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            memosCountSubscription.set(memosObservable.subscribe({ _memosCount.postValue(it) }, { Timber.e(it) }))
        }
        else if (recipients is State.Error) {
            recipients.errors?.first()?.let { Timber.e(it) }
        }
    }

    /**
     * Requests a new pending memos count and listens for changes.
     */
    fun fetchPendingMemosCount(filters: MemoQueueFilters = MemoQueueFilters()) {
        val observable = memoManager
            .observePendingMemosCount(filters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        pendingMemosCountSubscription.set(observable.subscribe({ _pendingMemosCount.postValue(it) }, { Timber.e(it) }))
    }

    /**
     * Requests a new failed memos count and listens for changes.
     */
    fun fetchFailedMemosCount(filters: MemoQueueFilters?) {
        val observable = memoManager
            .observeFailedMemosCount(filters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        failedMemosCountSubscription.set(observable.subscribe({ _failedMemosCount.postValue(it) }, { Timber.e(it) }))
    }

    fun deleteOverviewItems(context: Context, overviewItems: List<OverviewModel>) {
        val disposable = overviewManager
            .delete(context, overviewItems)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observe(disposable, {
            // Runs only when the delete succeeds; a failure is just logged, so observers of
            // deleteMemos get no signal for it.
            _deleteMemos.postValue(Event(Unit))
            PendingMemosWorker.prepare()
        }, { Timber.e(it) })
    }

    fun fetchRecipients() {
        val disposable = recipientRepository
            .fetchRecipients()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observe(disposable,
            { _allRecipients.postSuccess(it) },
            { error ->
                Timber.e(error)
                // Storing the error makes later filtered fetches take their Error branch and log
                // it instead of querying.
                _allRecipients.postError(error)
            }
        )
    }

    fun reSyncAllMemos() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // setValue delivers at once but must run on the main thread; nothing is scheduled
            // while offline.
            _noInternetSignal.value = Unit
            return
        }

        // The wifi-only preference is read once, at call time, and handed to the worker.
        MemoSyncWorker.prepare(preferences.sendOverWifiOnly.value)
    }

    fun logOverviewShare(type: ShareType) = firebaseEventTracker.logOverviewShareEvent(type)

    override fun onCleared() {
        // Needed because memosObserver was attached with observeForever and would otherwise keep
        // the last source referencing it after the view model is gone.
        fetchLiveData?.removeObserver(memosObserver)
        super.onCleared()
    }
}
