/*
 * Supplies the pending tab's paged memo list and live count from MemoManager, and works out from
 * each list emission whether any memo has failed to sync. The flag is only updated while the list
 * returned by fetchMemos is observed, because the mapping runs only for source values delivered to
 * an active observer.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.pending

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import nl.zalnefen.voicemail.analytics.EventTracker
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.repositories.RecipientRepository
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory
import nl.zalnefen.voicemail.ui.queue.tabs.base.BaseQueueMemoTabViewModel

class PendingMemosViewModel @Inject constructor(
    private val memoManager: MemoManager,
    preferences: Preferences,
    selectRecipientDialogFactory: SelectRecipientDialogFactory,
    eventTracker: EventTracker,
    recipientRepository: RecipientRepository
) : BaseQueueMemoTabViewModel(
    memoManager,
    preferences,
    selectRecipientDialogFactory,
    eventTracker,
    recipientRepository
) {
    private val _hasFailedMemos = MutableLiveData<Boolean>()
    val hasFailedData: LiveData<Boolean> = _hasFailedMemos

    override fun fetchMemos(filters: MemoQueueFilters): LiveData<PagedList<MemoEntity>> {
        return Transformations.map(memoManager.fetchPendingMemosFiltered(filters)) { items ->
            // A memo that failed to sync three or more times counts as failed
            _hasFailedMemos.postValue(items.any { it.failedSyncCount >= 3 })
            // The list passes through unchanged and the check is a side effect: items with
            // sync-failure counts 2 and 3 post true, while counts 0 and 2 post false.
            return@map items
        }
    }

    override fun fetchMemosCount(filters: MemoQueueFilters): LiveData<Int> {
        // LATEST keeps only the newest count when the observer lags, and the subscription runs
        // only while the LiveData is active.
        return LiveDataReactiveStreams.fromPublisher(
            memoManager.observePendingCount(filters)
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }
}
