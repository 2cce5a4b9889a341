package nl.zalnefen.voicemail.ui.queue.tabs.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.EventTracker
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.repositories.RecipientRepository
import nl.zalnefen.voicemail.ui.common.ConfirmEmailDialog
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog

import timber.log.Timber

/**
 * Class that handles the logic and data when fetching and handling the memo queue.
 */
abstract class BaseQueueMemoTabViewModel(
    private val memoManager: MemoManager,
    private val preferences: Preferences,
    private val selectRecipientDialogFactory: SelectRecipientDialogFactory,
    private val eventTracker: EventTracker,
    private val recipientRepository: RecipientRepository
) : MvvmViewModel() {

    /**
     * Starts as null, not unset, so memos and memosCount run their fetch with no filters as soon
     * as they are observed. switchMap also passes a null value through.
     */
    private val _filters = MutableLiveData<MemoQueueFilters?>(null)
    private val _allRecipients = MutableLiveData<List<Recipient>>()
    val allRecipients: LiveData<List<Recipient>> = _allRecipients

    private val _memoInserted = MutableLiveData<Memo>()
    val memoInserted: LiveData<Memo> = _memoInserted

    /**
     * Both lists switch on the same _filters, so they always reflect the same filters. Each new
     * value replaces the previous fetch source, which stops being observed.
     */
    val memos: LiveData<PagedList<MemoEntity>> =
        Transformations.switchMap(_filters) { filters -> fetchMemos(filters) }
    val memosCount: LiveData<Int> =
        Transformations.switchMap(_filters) { filters -> fetchMemosCount(filters) }

    /**
     * Fetches memos from the queue.
     *
     * @param filters the memo queue filters.
     *
     * @return list of memos.
     */
    abstract fun fetchMemos(filters: MemoQueueFilters?): LiveData<PagedList<MemoEntity>>

    /**
     * Fetches amount of memos from the queue.
     *
     * @param filters the memo queue filters.
     *
     * @return amount of memos.
     */
    abstract fun fetchMemosCount(filters: MemoQueueFilters?): LiveData<Int>

    /**
     * Deletes a memo from the queue.
     *
     * @param memo the memo we wish to delete.
     */
    fun deleteMemo(memo: Memo) {
        val completable = memoManager.delete(memo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Pending memos are only re-prepared after the delete completes. A failed delete is just
        // logged.
        observe(completable, onSuccess = { PendingMemosWorker.prepare() }) { error ->
            Timber.e(error)
        }
    }

    /**
     * Creates a dialog to confirm the email.
     *
     * @param email the recipient's email.
     *
     * @return confirm email dialog.
     */
    fun getConfirmEmailDialog(email: String): ConfirmEmailDialog =
        selectRecipientDialogFactory.createConfirmRecipientDialog(email)

    /**
     * Creates a dialog to select a recipient.
     *
     * @param recipients the list of recipients.
     * @param onRecipientChosen the callback function once recipient has been chosen.
     *
     * @return select recipient dialog.
     */
    fun getSelectRecipientDialog(
        recipients: List<Recipient>,
        onRecipientChosen: (Recipient) -> Unit
    ): ChooseRecipientDialog = selectRecipientDialogFactory.createSelectRecipientDialog(recipients, onRecipientChosen)

    /**
     * Adds a memo to the queue and tries to sync.
     *
     * @param memo the memo we wish to add and sync.
     */
    fun addToQueueAndSync(memo: Memo) = observe(memoManager.insert(listOf(memo))) {
        // The Wi-Fi-only preference is read at the moment this callback runs, not when the view
        // model is created.
        MemoSyncWorker.prepare(preferences.sendOverWifiOnly.value)
        eventTracker.trackMemoAddedToQueue(memo)
        // postValue, because this chain sets no scheduler and the callback's thread is not fixed
        // here.
        _memoInserted.postValue(memo)
    }

    /**
     * Applies a memo queue filters.
     *
     * @param filters the filters we can apply to the memo queue.
     */
    fun applyFilters(filters: MemoQueueFilters?) {
        // postValue allows calls from any thread. If it is called several times before the main
        // thread runs, only the last filters reach switchMap.
        _filters.postValue(filters)
    }

    /**
     * Fetches all recipients and post value.
     */
    fun fetchRecipients() {
        disposables.add(
            recipientRepository.fetchRecipients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recipients ->
                    _allRecipients.postValue(recipients)
                }
                    , { e ->
                        Timber.e(e)
                        // On failure observers get an empty list rather than no value, so the
                        // recipient UI still receives a result.
                        _allRecipients.postValue(listOf())
                    }
                )
        )
    }
}
