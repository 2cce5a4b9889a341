/*
 * Supplies the sent tab's paged memo list and live count from MemoManager, with no extra derived
 * state. Both overrides only choose the sent-memo queries.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.sent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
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

class SentMemosTabViewModel @Inject constructor(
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
    /**
     * Returns the manager's list as is, unlike the pending tab, which maps the list to compute a
     * failed flag.
     */
    override fun fetchMemos(filters: MemoQueueFilters): LiveData<PagedList<MemoEntity>> =
        memoManager.fetchSentMemosFiltered(filters)

    /**
     * The count stream becomes a Flowable that keeps only the latest value.
     * LiveDataReactiveStreams subscribes while the LiveData is active and cancels when it goes
     * inactive.
     */
    override fun fetchMemosCount(filters: MemoQueueFilters): LiveData<Int> =
        LiveDataReactiveStreams.fromPublisher(
            memoManager.observeSentCount(filters).toFlowable(BackpressureStrategy.LATEST)
        )
}
