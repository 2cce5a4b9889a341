/*
 * Shows the reminders queue as a list with a count label, and switches to an empty-state view when
 * the adapter holds no items. The view model is the App's shared instance rather than a new one.
 * onViewCreated binds the reminders and count streams and sets up the RecyclerView. onStart and
 * onStop add and remove the observer that reruns the empty-state check.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.reminder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_tab_sent_reminders.*
import nl.zalnefen.android.base.ui.mvvm.MvvmFragment
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.ui.queue.tabs.AdapterDataObserver
import nl.zalnefen.voicemail.ui.queue.tabs.QueueTabFragment
import nl.zalnefen.voicemail.ui.queue.tabs.reminder.adapter.QueueRemindersAdapter
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

open class RemindersFragment : MvvmFragment(R.layout.fragment_tab_sent_reminders), QueueTabFragment {

    override lateinit var syncTab: SyncQueueTabBar.SyncTab

    override fun applyFilters(filters: MemoQueueFilters) {
        // do nothing
    }

    // The view model instance comes from the application's known view models provider
    private val vm: RemindersViewModel by createViewModelLazy(
        RemindersViewModel::class,
        { viewModelStore },
        {
            // Ignores modelClass and always returns the shared reminders instance; the unchecked
            // cast holds only because this lazy requests RemindersViewModel.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // activity!! throws if the fragment is detached; vm is first read in
                    // onViewCreated, when an activity exists.
                    return (activity!!.application as App).mKnownViewModels.remindersViewModel.get() as T
                }
            }
        }
    )

    private val queueReminderAdapter = QueueRemindersAdapter()
    private val emptyStateHandler = { handleEmptyState() }
    /**
     * Wraps handleEmptyState; onStart and onStop use this same instance, so what is registered is
     * also what gets removed.
     */
    private val adapterDataObserver = AdapterDataObserver(emptyStateHandler)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeVmSignals()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvQueue.layoutManager = LinearLayoutManager(requireContext())
        rvQueue.isNestedScrollingEnabled = false
        rvQueue.adapter = queueReminderAdapter
    }

    private fun initializeVmSignals() {
        observe(vm.reminders) { list ->
            queueReminderAdapter.submitList(list)
        }
        // getQuantityString picks the plural form by count and also fills count into it, e.g. 1
        // selects the singular entry.
        observe(vm.memoCount) { count ->
            itemsAmountText.text = resources.getQuantityString(R.plurals.reminders_amount, count, count)
        }
    }

    override fun onStart() {
        super.onStart()
        queueReminderAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onStop() {
        super.onStop()
        queueReminderAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    private fun handleEmptyState() {
        // With itemCount 0, the no-items text and icon get isEmpty true while the count label and
        // list get false; any item flips both groups.
        val isEmpty = queueReminderAdapter.itemCount == 0
        tvNoItemsInQue.visibility = isEmpty.asVisibility()
        noRemindersIcon.visibility = isEmpty.asVisibility()
        itemsAmountText.visibility = (!isEmpty).asVisibility()
        rvQueue.visibility = (!isEmpty).asVisibility()
    }
}
