/*
 * Shows the pending-memos tab and republishes its item count and a has-failed-sync flag as
 * LiveData for outside observers. The view model comes from the application's shared holder, and
 * its failed flag is relayed once the view exists.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.pending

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
import nl.zalnefen.voicemail.ui.queue.tabs.base.BaseQueueMemoTabFragment

class PendingMemosFragment : BaseQueueMemoTabFragment(R.layout.fragment_tab_pending_memos) {

    private val _pendingMemoCount = MutableLiveData<Int>()
    val pendingMemoCount: LiveData<Int> = _pendingMemoCount

    private val _hasFailedMemos = MutableLiveData<Boolean>()
    val hasFailedMemos: LiveData<Boolean> = _hasFailedMemos

    // The view model instance is provided by the application's known view models
    override val vm: PendingMemosViewModel by createViewModelLazy(
        PendingMemosViewModel::class,
        { viewModelStore },
        {
            // Ignores modelClass and returns the shared instance; the fragment's store calls this
            // only when it holds no view model yet, and the fragment must be attached to an
            // activity by then.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (activity!!.application as App).mKnownViewModels.pendingMemosViewModel.get() as T
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObserving()
    }

    private fun startObserving() {
        observe(vm.hasFailedData) { hasFailed ->
            _hasFailedMemos.postValue(hasFailed)
        }
    }

    override fun updateCountLabel(count: Int) {
        _pendingMemoCount.postValue(count)
        val itemsAmountText = view!!.findViewById<TextView>(R.id.itemsAmountText)
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so 1 and 5 can get different wording.
        itemsAmountText.text = resources.getQuantityString(R.plurals.pending_memos_amount, count, count)
    }
}
