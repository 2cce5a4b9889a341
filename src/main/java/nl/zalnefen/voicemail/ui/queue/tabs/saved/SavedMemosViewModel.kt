/*
 * Saved-memos variant of the shared queue tab view model. It answers the base class's list and
 * count queries with MemoManager's saved-memo lookups, passing the filters through unchanged; the
 * other dependencies only go to the base.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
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

/**
 * memoManager is kept as a property because both overrides call it; the rest are only forwarded to
 * the base constructor.
 */
class SavedMemosViewModel @Inject constructor(
    private val memoManager: MemoManager, preferences: Preferences, selectRecipientDialogFactory: SelectRecipientDialogFactory, eventTracker: EventTracker, recipientRepository: RecipientRepository
) : BaseQueueMemoTabViewModel(memoManager, preferences, selectRecipientDialogFactory, eventTracker, recipientRepository) {

    private val _savedMemoCount = MutableLiveData<Int>()
    val savedMemoCount: LiveData<Int>
        get() = _savedMemoCount

    /**
     * Fetches saved memos.
     *
     * @return the live data for Paged saved memos
     */
    override fun fetchMemos(filters: MemoQueueFilters): LiveData<PagedList<MemoEntity>> {
        // Paging and filtering happen in MemoManager; its LiveData is returned as is.
        return memoManager.fetchSavedMemosFiltered(filters)
    }

    override fun fetchMemosCount(filters: MemoQueueFilters): LiveData<Int> {
        // LATEST keeps only the newest count if delivery falls behind; the stream is subscribed
        // while the LiveData has active observers and cancelled otherwise, and a stream error is
        // rethrown on the main thread.
        return LiveDataReactiveStreams.fromPublisher(memoManager.observeSavedCount(filters).toFlowable(BackpressureStrategy.LATEST))
    }
}
