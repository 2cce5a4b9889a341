/*
 * Shows a tab of queued memos in a RecyclerView and turns each item action (delete, share, resync,
 * send) into a view-model call or a dialog. Subclasses supply the view model and the count label.
 * onViewCreated sets up the list and starts observing the view model's memo list and count. The
 * adapter data observer is registered in onStart and removed in onStop, and it drives the
 * empty-state views. Sending a memo records it as pending and waits for the recipient list. It
 * then shows an error, a chooser or a confirm dialog, depending on how many recipients there are,
 * and finally requeues a modified copy.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.android.support.AndroidSupportInjection

import es.dmoral.toasty.Toasty

import java.io.File

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmFragment
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.ui.queue.tabs.AdapterDataObserver
import nl.zalnefen.voicemail.ui.queue.tabs.DeleteMemoDialog
import nl.zalnefen.voicemail.ui.queue.tabs.QueueTabFragment
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base.QueueItemViewActions
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar
import nl.zalnefen.voicemail.utils.getShareMemoIntent

abstract class BaseQueueMemoTabFragment(layoutId: Int) : MvvmFragment(layoutId), QueueTabFragment, QueueItemViewActions {

    override lateinit var syncTab: SyncQueueTabBar.SyncTab

    @Inject
    lateinit var preferences: Preferences

    abstract val vm: BaseQueueMemoTabViewModel
    abstract fun updateCountLabel(count: Int)

    /**
     * Lazy because syncTab is lateinit: it must be assigned before onViewCreated, where
     * initRecyclerView first touches the adapter.
     */
    private val queueAdapter by lazy { QueueMemoAdapter(this, syncTab) }

    private val emptyStateHandler = {
        handleEmptyState()
    }
    private val rangeChangedNotifier = { start: Int, end: Int ->
        handleRangeChanged(start, end)
    }

    /**
     * Kept in a field so that the exact instance registered in onStart can be unregistered in
     * onStop.
     */
    private val queueMemoAdapterDataObserver = AdapterDataObserver(emptyStateHandler, rangeChangedNotifier)

    /**
     * Holds the memo whose send is waiting for recipients, so that only the most recent sendItem
     * call acts on them.
     */
    private var pendingSendMemo: Memo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        startObserving()
    }

    private fun startObserving() {
        observe(vm.memos) { queueAdapter.submitList(it) }
        observe(vm.memosCount) { updateCountLabel(it) }
        observe(vm.memoInserted) { }
    }

    private fun initRecyclerView() {
        // view!! is non-null here because this only runs from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.rvQueue).layoutManager = LinearLayoutManager(requireContext())
        view!!.findViewById<RecyclerView>(R.id.rvQueue).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.rvQueue).adapter = queueAdapter
    }

    private fun handleRangeChanged(start: Int, end: Int) {
        queueAdapter.notifyItemRangeChanged(start, end)
    }

    private fun handleEmptyState() {
        // With zero items, the empty-state text and icon are shown and the count text and list are
        // hidden; with one or more items, it is the reverse.
        val empty = queueAdapter.itemCount == 0
        view!!.findViewById<TextView>(R.id.tvNoItemsInQue).visibility = empty.asVisibility()
        view!!.findViewById<ImageView>(R.id.noRemindersIcon).visibility = empty.asVisibility()
        view!!.findViewById<TextView>(R.id.itemsAmountText).visibility = (!empty).asVisibility()
        view!!.findViewById<RecyclerView>(R.id.rvQueue).visibility = (!empty).asVisibility()
    }

    override fun onPause() {
        super.onPause()
        queueAdapter.stopPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        queueAdapter.releaseAudioPlayer()
    }

    override fun onStart() {
        super.onStart()
        queueAdapter.registerAdapterDataObserver(queueMemoAdapterDataObserver)
    }

    override fun onStop() {
        super.onStop()
        queueAdapter.unregisterAdapterDataObserver(queueMemoAdapterDataObserver)
    }

    override fun applyFilters(filters: MemoQueueFilters) {
        vm.applyFilters(filters)
    }

    override fun deleteItem(memo: Memo) {
        // The memo is deleted only from the dialog's confirm callback, not on tap.
        DeleteMemoDialog {
            vm.deleteMemo(memo)
        }.show(childFragmentManager, DeleteMemoDialog::class.java.name)
    }

    /**
     * For a file memo, only the first path is checked; a missing file produces a warning toast and
     * no share intent.
     */
    override fun shareItem(memo: Memo) {
        // If this is a file memo, and the file is no longer available, show a warning
        if (memo is FileMemo && !File(memo.paths[0]).exists()) {
            Toasty.warning(requireContext(), getString(R.string.media_file_missing)).show()
        } else startActivity(getShareMemoIntent(requireContext(), memo))
    }

    override fun reSyncItem(memo: Memo) {
        // Passes the current wifi-only preference value along with the memo to the failed-sync
        // worker.
        FailedMemoSyncWorker.prepare(preferences.sendOverWifiOnly.value, memo)
    }

    override fun sendItem(memo: Memo) {
        pendingSendMemo = memo
        // Each call adds another observer. For example, if A then B are sent before recipients
        // arrive, A's callback sees B pending and returns. B's callback handles the list and
        // clears the pending memo, so later emissions are ignored by both.
        observe(vm.allRecipients) {
            if (pendingSendMemo !== memo) return@observe
            pendingSendMemo = null
            // Zero recipients gives an error toast, two or more open a chooser, and exactly one
            // goes to a confirmation dialog.
            when {
                it.isEmpty() -> {
                    Toasty.error(requireContext(), getString(R.string.error_no_recipients)).show()
                }
                it.size > 1 -> {
                    showSelectRecipientDialog(memo, it)
                }
                else -> {
                    showConfirmSendDialog(memo, it.first())
                }
            }
        }
        // Recipients are fetched only when no list has been loaded yet.
        if (vm.allRecipients.value == null) {
            vm.fetchRecipients()
        }
    }

    private fun showSelectRecipientDialog(memo: Memo, recipients: List<Recipient>) {
        vm
            .getSelectRecipientDialog(recipients) {
                sendPendingMemoToRecipient(memo, it)
            }
            .show(childFragmentManager, null)
    }

    private fun showConfirmSendDialog(memo: Memo, recipient: Recipient) {
        val recipientsEmail = recipient.email
        // A recipient without an email is shown to the dialog as an empty string.
        val confirmEmailDialog = vm.getConfirmEmailDialog(recipientsEmail ?: "")
        confirmEmailDialog.setOnConfirmClicked {
            sendPendingMemoToRecipient(memo, recipient)
        }
        confirmEmailDialog.show(childFragmentManager, this.javaClass.name)
    }

    /**
     * Mutates the given memo in place: a null email becomes "", a null main flag becomes false,
     * and the status is set to pending.
     */
    private fun sendPendingMemoToRecipient(memo: Memo, recipient: Recipient) {
        memo.recipientEmail = recipient.email ?: ""
        memo.mainRecipient = recipient.main ?: false
        memo.syncStatus = MemoEntity.Companion.QueueStatus.PENDING

        // Reset the ID of the memo before it is queued again
        memo.id = 0

        // Add the modified memo to the queue, this will sync the memo automatically
        vm.addToQueueAndSync(memo)
    }

    companion object {
        /**
         * Pattern with a quoted literal "at" between the date and the 24-hour time, for example
         * 2021-03-04 at 17:05.
         */
        const val SYNC_ITEM_DATE_FORMAT = "yyyy-MM-dd 'at' HH:mm"
    }
}
