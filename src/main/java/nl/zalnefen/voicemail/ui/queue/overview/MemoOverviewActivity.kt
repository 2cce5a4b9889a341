/*
 * Shows the user's memos and reminders as a list that can be searched and filtered, and lets the
 * user share, edit, select, delete and re-sync items. Every query goes through loadMemos, which
 * sends the shared mutable appliedFilters to the view model. The view model's LiveData outputs
 * then drive the adapter, the count texts and the empty-state layouts. A long press on an item
 * switches both the adapter and the toolbar into selection mode, and handleCloseSelection reverses
 * this. A broadcast receiver logs share analytics, and it stays registered while a share sheet
 * started from this screen is open.
 */
package nl.zalnefen.voicemail.ui.queue.overview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.android.AndroidInjection

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File

import javax.inject.Inject

import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.parameter.ShareType
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.model.share.ShareFileMemoData
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.model.share.ShareTextMemoData
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.extensions.registerNotExportedReceiver
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosActivity
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueItemViewActions
import nl.zalnefen.voicemail.ui.queue.overview.dialogs.DeleteMemosDialog
import nl.zalnefen.voicemail.ui.queue.overview.dialogs.MemoSyncInfoDialog
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity
import nl.zalnefen.voicemail.ui.queue.overview.sync.SyncButton
import nl.zalnefen.voicemail.ui.search.SearchView
import nl.zalnefen.voicemail.utils.deserializeFromByteArray
import nl.zalnefen.voicemail.utils.getShareMemoIntent
import nl.zalnefen.voicemail.utils.getShareReminderIntent
import nl.zalnefen.voicemail.utils.getMemoOriginTitleText
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.ui.addImageSpan
import nl.zalnefen.voicemail.utils.ui.getImageSpanForTextView
import nl.zalnefen.voicemail.utils.ui.increaseTouchableArea

import timber.log.Timber

class MemoOverviewActivity : BaseActivity(R.layout.activity_memo_overview) {

    /**
     * True from the moment a share intent is started until the next onResume. While it is true,
     * onPause leaves the share receiver registered and onDestroy becomes responsible for
     * unregistering it.
     */
    private var isOverviewShareIntentOpen = false

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var selectRecipientDialogFactory: SelectRecipientDialogFactory

    override val currentPage: CurrentPage = CurrentPage(PageName.MEMO_OVERVIEW, true)

    /**
     * The factory ignores modelClass and returns whatever the application's memoOverviewViewModel
     * provider yields, with an unchecked cast to T.
     */
    internal val vm: MemoOverviewViewModel by viewModels {
        object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return (application as App).mKnownViewModels.memoOverviewViewModel.get() as T
            }
        }
    }

    /**
     * Gets the serialized share payload under the "memo" extra as a ByteArray and maps the origin
     * of the deserialized ShareMemoData to a ShareType for logging. A broadcast without that extra
     * is logged as UNKNOWN.
     */
    private val overviewShareReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(broadcastContext: Context, intent: Intent) {
            if (intent.hasExtra("memo")) {
                val serializedMemo = intent.getSerializableExtra("memo") as ByteArray
                val shareMemo = deserializeFromByteArray(serializedMemo) as ShareMemoData
                val shareType = ShareType.fromMemoOrigin(shareMemo.memoOrigin)
                vm.logOverviewShare(shareType)
            } else {
                vm.logOverviewShare(ShareType.UNKNOWN)
            }
        }
    }

    private val adapterActionHandler = object : QueueItemViewActions {
        // The memo id is always passed to the editor, but the file path is added only when it is
        // non-null.
        override fun editMemo(memoId: Long, filePath: String?) {
            startActivity(Intent(this@MemoOverviewActivity, EditMemoActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putLong("keyExtraMemoId", memoId)
                    filePath?.let {
                        putString("keyExtraMemoFilePath", it)
                    }
                }
                putExtras(bundle)
            })
        }

        override fun share(overviewModel: OverviewModel) {
            val shareMemoIntent = if (overviewModel is Memo) {
                // Only the first path is checked. If that file is gone, the user gets a warning
                // toast and nothing is shared.
                if (overviewModel is FileMemo && overviewModel.paths[0].let { path -> !File(path).exists() }) {
                    Toasty.warning(this@MemoOverviewActivity, getString(R.string.media_file_missing)).show()
                    return
                }

                // Only FileMemo and TextMemo can be turned into share data. Any other Memo subtype
                // is logged as an error and the share is abandoned.
                val shareMemoData = when (overviewModel) {
                    is FileMemo -> {
                        ShareFileMemoData(
                            overviewModel.createdAt,
                            overviewModel.origin,
                            overviewModel.description,
                            overviewModel.paths,
                        )
                    }
                    is TextMemo -> {
                        ShareTextMemoData(
                            overviewModel.createdAt,
                            overviewModel.origin,
                            overviewModel.text,
                        )
                    }
                    else -> {
                        Timber.e(IllegalStateException("This memo type cannot be converted to ShareMemoData yet."))
                        return
                    }
                }

                getShareMemoIntent(
                    this@MemoOverviewActivity,
                    shareMemoData,
                ) ?: getShareReminderIntent(this@MemoOverviewActivity, overviewModel as Reminder)
            } else {
                // Any model that is not a Memo is shared through the reminder intent.
                getShareReminderIntent(this@MemoOverviewActivity, overviewModel as Reminder)
            }

            // This is set before the share sheet opens so that the onPause it triggers keeps the
            // receiver alive for the share broadcast.
            isOverviewShareIntentOpen = true
            startActivity(shareMemoIntent)
        }

        override fun onLongPressed(overviewModel: OverviewModel) {
            handleOpenSelection()
        }
    }

    /**
     * This is created on first access with the view model's anonymity flag. initRecyclerView
     * touches it first, during onCreate.
     */
    internal val queueAdapter: QueueMemoAdapter by lazy { QueueMemoAdapter(adapterActionHandler, vm.isAnonymous()) }

    /**
     * This holds filters, search text and type labels shared by the filter screen, the search
     * field and every observer that chooses an empty state. Mutating it has no effect until
     * loadMemos runs.
     */
    internal var appliedFilters = MemoQueueFilters()

    /**
     * This is registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val filterActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Apply the filters returned by the filter screen
            (result.data?.getSerializableExtra("FILTER_BUNDLE_KEY") as? MemoQueueFilters)?.let {
                // The badge shows the number of active filters, for example "3", and is hidden
                // when the count is zero.
                if (it.appliedFiltersCount > 0) {
                    findViewById<TextView>(R.id.appliedFiltersCountDot).apply {
                        visibility = View.VISIBLE
                        text = it.appliedFiltersCount.toString()
                    }
                } else {
                    findViewById<TextView>(R.id.appliedFiltersCountDot).visibility = View.GONE
                }
                // The returned filter object takes the place of the current one. The text already
                // in the search view and the type labels are copied onto it so that they are not
                // lost.
                appliedFilters = it.apply {
                    searchFieldInput = findViewById<SearchView>(R.id.search).text
                    memoTypeTexts = getMemoTypeTexts()
                }
                loadMemos()
            }
        }
    }

    /**
     * Maps each of the origin codes 1, 2 and 3 to the title that getMemoOriginTitleText gives for
     * it, so the result always has exactly three entries.
     */
    private fun getMemoTypeTexts(): Map<Int, String> {
        val ids = listOf(1, 2, 3)
        return ids.map { it to it.getMemoOriginTitleText(this) }.toMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate and before any setup step.
        AndroidInjection.inject(this)
        setupToolbar()
        initRecyclerView()
        initInfoButton()
        initSearchField()
        observeOutputs()
        initClickListeners()
        initFilters()

        // Recipients are fetched only when the view model does not already hold a successful
        // result.
        if (vm.allRecipients.value !is State.Success) {
            vm.fetchRecipients()
        }
        // Every emission of the recipients state, including the first one, reloads the list with
        // the current filters.
        observe(vm.allRecipients) {
            loadMemos()
        }
    }

    private fun initFilters() {
        appliedFilters.memoTypeTexts = getMemoTypeTexts()
    }

    override fun onResume() {
        super.onResume()
        isOverviewShareIntentOpen = false
        // The receiver is registered as not exported and listens for both the memo share action
        // and the reminder share action.
        registerNotExportedReceiver(
            overviewShareReceiver,
            IntentFilter().apply {
                addAction("nl.zalnefen.voicemail.share.SHARE_ACTION")
                addAction("nl.zalnefen.voicemail.share.SHARE_REMINDER_ACTION")
            },
        )
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped whenever the screen leaves the foreground.
        queueAdapter.stopPlayer()
        // While the share sheet is open the receiver stays registered, so the share broadcast sent
        // from it can still be logged.
        if (!isOverviewShareIntentOpen) {
            unregisterReceiver(overviewShareReceiver)
        }
    }

    override fun onDestroy() {
        // onPause left the receiver registered while the share sheet was open.
        if (isOverviewShareIntentOpen) {
            unregisterReceiver(overviewShareReceiver)
        }
        super.onDestroy()
        // The adapter's audio player is released after super.onDestroy.
        queueAdapter.releaseAudioPlayer()
    }

    private fun initClickListeners() {
        // Each selection button hides itself and shows the other one, so only one of the pair is
        // visible at a time.
        observe(findViewById<Button>(R.id.selectAllButton).debounceClicks()) {
            queueAdapter.selectAll()
            findViewById<Button>(R.id.deselectAllButton).apply { visibility = View.VISIBLE }
            findViewById<Button>(R.id.selectAllButton).apply { visibility = View.GONE }
        }

        observe(findViewById<Button>(R.id.deselectAllButton).debounceClicks()) {
            queueAdapter.deselectAll()
            findViewById<Button>(R.id.selectAllButton).apply { visibility = View.VISIBLE }
            findViewById<Button>(R.id.deselectAllButton).apply { visibility = View.GONE }
        }

        observe(findViewById<Button>(R.id.deleteSelectedButton).debounceClicks()) {
            // Deletion runs only after the user confirms in the dialog. It acts on the adapter's
            // selection as it is when the user confirms.
            DeleteMemosDialog() { vm.deleteOverviewItems(this@MemoOverviewActivity, queueAdapter.getSelected()) }.show(
                supportFragmentManager,
                DeleteMemosDialog::class.java.name,
            )
        }
    }

    private fun observeOutputs() {
        observe(vm.memos) {
            // These three flags split an empty result by cause. Search text always wins, so an
            // empty list with 2 filters and the search "abc" shows only emptySearchLayout. With 2
            // filters and no search text it shows noFilterResultsLayout, and with no filters and
            // no search text it shows emptyLayout.
            val emptyState = it.isEmpty() && appliedFilters.appliedFiltersCount == 0 && appliedFilters.searchFieldInput.isEmpty()
            val noFilterResults = it.isEmpty() && appliedFilters.appliedFiltersCount > 0 && appliedFilters.searchFieldInput.isEmpty()
            val noSearchResults = it.isEmpty() && appliedFilters.searchFieldInput.isNotEmpty()
            if (it.isNotEmpty()) {
                // An empty result is never submitted, so the adapter keeps its previous items and
                // filledLayout is hidden instead.
                queueAdapter.submitList(it)
            }

            findViewById<View>(R.id.emptyLayout).visibility = emptyState.asVisibility()
            findViewById<View>(R.id.noFilterResultsLayout).visibility = noFilterResults.asVisibility()
            findViewById<View>(R.id.emptySearchLayout).visibility = noSearchResults.asVisibility()
            findViewById<LinearLayout>(R.id.filledLayout).visibility = it.isNotEmpty().asVisibility()
        }

        observe(vm.memosCount) { count ->
            findViewById<TextView>(R.id.itemsAmountText).text = resources.getQuantityString(
                R.plurals.sent_memos_amount,
                count,
                count,
            )
            // The toolbar buttons stay visible while any filter is applied, even at zero results,
            // so the user can still reach the filter screen.
            val isVisible = count > 0 || appliedFilters.appliedFiltersCount > 0
            findViewById<ConstraintLayout>(R.id.toolBarButtonsLayout)
                .visibility = isVisible.asVisibility()
        }

        observe(vm.pendingMemosCount) { pendingCount ->
            if (pendingCount > 0) {
                findViewById<TextView>(R.id.pendingAmountText).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.pending_count, pendingCount)
                }
            } else {
                findViewById<TextView>(R.id.pendingAmountText).apply {
                    visibility = View.GONE
                }
            }
        }

        observe(vm.failedMemosCount) { failedCount ->
            val isVisible = failedCount > 0
            findViewById<TextView>(R.id.failedAmountText).text = getString(R.string.failed_memo_count, failedCount)
            findViewById<TextView>(R.id.failedAmountText).visibility = isVisible.asVisibility()
            // The sync button is shown as finished only when no memos have failed.
            findViewById<SyncButton>(R.id.syncIcon).setSyncFinished(!isVisible)
        }

        observe(queueAdapter.selectedCount) { count ->
            findViewById<TextView>(R.id.selectionCount).text = getString(
                R.string.selected_count_template,
                count,
            )
            // Delete is enabled only while at least one item is selected.
            findViewById<Button>(R.id.deleteSelectedButton).isEnabled = count > 0
        }

        observe(vm.deleteMemos) {
            // The event is consumed once, so re-observing it, for example after a configuration
            // change, does not close the selection again.
            it.getContentIfNotHandled()?.let {
                handleCloseSelection()
            }
        }

        observe(vm.noInternetSignal) {
            Toasty.warning(this, getString(R.string.failed_sync_no_internet)).show()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolBar) as Toolbar)
        // The action bar title is blanked, and the title text is set on toolbarTitle in the
        // selection setup methods.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<View>(R.id.toolBar).run {
            if (this is Toolbar) {
                setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }

        // Enlarges the touch targets of the three small toolbar icons.
        findViewById<ImageView>(R.id.filterIcon).increaseTouchableArea()
        findViewById<SyncButton>(R.id.syncIcon).increaseTouchableArea()
        findViewById<ImageView>(R.id.exitSelectionIcon).increaseTouchableArea()

        findViewById<ImageView>(R.id.filterIcon).setOnClickListener {
            navigateToFilterActivity()
        }
        findViewById<SyncButton>(R.id.syncIcon).run {
            setOnClickListener {
                // The animation starts before the re-sync is requested. The failed-count observer
                // marks the button finished once nothing has failed.
                findViewById<SyncButton>(R.id.syncIcon).startSyncAnimation()
                vm.reSyncAllMemos()
            }
        }
        findViewById<ImageView>(R.id.exitSelectionIcon).setOnClickListener {
            handleCloseSelection()
        }
    }

    /**
     * The list, the total count, the pending count and the failed count are all queried with the
     * same filter object, so the four results describe the same subset.
     */
    internal fun loadMemos() {
        vm.fetchMemosFiltered(appliedFilters)
        vm.fetchMemosCountFiltered(appliedFilters)
        vm.fetchPendingMemosCount(appliedFilters)
        vm.fetchFailedMemosCount(appliedFilters)
    }

    private fun handleOpenSelection() {
        // Entering selection mode swaps the count row for the selection count and action bar, then
        // changes the toolbar to its editing look.
        queueAdapter.swipeForSelection()
        findViewById<LinearLayout>(R.id.memosCountLayout).visibility = View.GONE
        findViewById<TextView>(R.id.selectionCount).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.selectionActionLayout).visibility = View.VISIBLE
        setupToolbarForSelection()
    }

    private fun handleCloseSelection() {
        // This reverses handleOpenSelection step for step. It is called from the exit icon and
        // after a delete completes.
        queueAdapter.closeForSelection()
        findViewById<LinearLayout>(R.id.memosCountLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.selectionCount).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.selectionActionLayout).visibility = View.GONE
        setupToolbarAfterSelection()
    }

    private fun setupToolbarForSelection() {
        findViewById<ImageView>(R.id.exitSelectionIcon).visibility = View.VISIBLE
        // The up arrow is hidden while editing, so the exit icon becomes the only way out of
        // selection mode in the toolbar.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.queue_title_editing)
        findViewById<ImageView>(R.id.filterIcon).visibility = View.GONE
        findViewById<SyncButton>(R.id.syncIcon).visibility = View.GONE
    }

    private fun setupToolbarAfterSelection() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<ImageView>(R.id.exitSelectionIcon).visibility = View.GONE
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.queue_title)
        findViewById<ImageView>(R.id.filterIcon).visibility = View.VISIBLE
        findViewById<SyncButton>(R.id.syncIcon).visibility = View.VISIBLE
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.memosRv).run {
            layoutManager = LinearLayoutManager(this@MemoOverviewActivity)
            // This is the first access to queueAdapter, which creates it.
            adapter = queueAdapter
        }
    }

    private fun navigateToFilterActivity() {
        Intent(this@MemoOverviewActivity, FilterMemosActivity::class.java).run {
            putExtra(
                "FILTER_BUNDLE_KEY",
                appliedFilters,
            )
            // Launching through filterActivityResult sends the chosen filters back to its
            // callback.
            filterActivityResult.launch(this)
        }
    }

    private fun initInfoButton() {
        val infoButtonText = SpannableString(getString(R.string.overview_empty_state_text)).apply {
            // This builds an image span of ic_info_filled sized for emptyLayoutText, passing 2 to
            // getImageSpanForTextView.
            val memberSpan = getImageSpanForTextView(
                findViewById(R.id.emptyLayoutText),
                R.drawable.ic_info_filled,
                2,
            )
            // The info_button_placeholder text inside the empty-state string is replaced with the
            // icon span, and tapping the icon opens the sync info dialog.
            addImageSpan(
                getString(
                    R.string.info_button_placeholder,
                ),
                memberSpan,
            ) {
                showMemoSyncInfoDialog()
            }
        }
        findViewById<TextView>(R.id.emptyLayoutText).run {
            text = infoButtonText
            // LinkMovementMethod is needed for the clickable span to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showMemoSyncInfoDialog() {
        MemoSyncInfoDialog().show(supportFragmentManager, MemoSyncInfoDialog::class.java.name)
    }

    private fun initSearchField() {
        findViewById<SearchView>(R.id.search).searchViewActionHandler =
            object : SearchView.Companion.SearchViewActionHandler {
                override fun onInputChanged(enteredText: String) {
                    // Every text change writes the new input into the filters and reloads all four
                    // queries.
                    appliedFilters.searchFieldInput = enteredText
                    loadMemos()
                }

                override fun onCancelClicked() {
                    // The keyboard and focus work is posted to the main dispatcher, so it runs
                    // after the reload below has been requested.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Hide keyboard and lose focus
                        KeyboardUtils.hideKeyboard(this@MemoOverviewActivity)
                        findViewById<EditText>(R.id.searchField).clearFocus()
                    }
                    // The search text is cleared before reloading, so the empty-state checks treat
                    // the result as unsearched.
                    appliedFilters.searchFieldInput = ""
                    loadMemos()
                }
            }
    }

    companion object {
        /**
         * The quoted 'at' is output literally between a year-month-day date and a 24-hour time.
         */
        const val SYNC_ITEM_DATE_FORMAT = "yyyy-MM-dd 'at' HH:mm"
        const val SYNC_FINISHED_BUTTON_DURATION = 5L
    }
}
