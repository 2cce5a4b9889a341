/*
 * Saved-memos tab on top of the shared queue tab fragment, using the application's single
 * saved-memos view model instead of a freshly built one. Once the view exists it watches memo
 * inserts and, for a pending insert, emits a request to switch to the pending tab. It also fills
 * in the plural count label when the base asks for it.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.saved

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.ui.queue.tabs.base.BaseQueueMemoTabFragment
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

/**
 * Displays a RecyclerView showing [nl.zalnefen.voicemail.data.room.entity.MemoEntity] entries.
 */
open class SavedMemosFragment : BaseQueueMemoTabFragment(R.layout.fragment_tab_saved) {

    // The view model instance is provided by the application's known view models
    override val vm: SavedMemosViewModel by createViewModelLazy(
        SavedMemosViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored and the App's instance is returned, so the first
                    // access to vm needs an attached activity or activity!! throws.
                    return (activity!!.application as App).mKnownViewModels.savedMemosViewModel.get() as T
                }
            }
        }
    )

    /**
     * Carries only PENDING_ITEMS; other code observes handleTabRedirection to change tabs.
     */
    private val _handleTabRedirection = MutableLiveData<SyncQueueTabBar.SyncTab>()
    val handleTabRedirection: LiveData<SyncQueueTabBar.SyncTab>
        get() = _handleTabRedirection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMemoInserted()
    }

    private fun observeMemoInserted() {
        observe(vm.memoInserted) { insertedMemo ->
            if (insertedMemo.syncStatus == MemoEntity.Companion.QueueStatus.PENDING) {
                // postValue works from any thread, but several posts before dispatch reach
                // observers as just the last one.
                _handleTabRedirection.postValue(SyncQueueTabBar.SyncTab.PENDING_ITEMS)
            }
        }
    }

    override fun updateCountLabel(count: Int) {
        // count picks the plural form and also fills the format argument, e.g. 3 gives the "other"
        // string with 3 in it; view!! throws if called without a view.
        view!!.findViewById<TextView>(R.id.itemsAmountText).text = resources.getQuantityString(R.plurals.saved_memos_amount, count, count)
    }
}
