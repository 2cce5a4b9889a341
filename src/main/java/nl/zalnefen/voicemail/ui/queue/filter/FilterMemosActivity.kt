/*
 * Lets the user choose memo types, memo statuses and recipient emails as queue filters, and hands
 * the chosen MemoQueueFilters back to the caller as the activity result. Filters passed in through
 * the intent are read first and used to pre-check items in three SelectItemAdapter lists. Every
 * change in any list runs selectionChangedListener, which decides whether the email section is
 * visible and whether the reset icon is enabled. The email list is filled asynchronously from the
 * view model's recipients LiveData, and memoQueueFilters rebuilds the current selection from the
 * adapters each time it is read.
 */
package nl.zalnefen.voicemail.ui.queue.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_filter_memos.*
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters.FilterMemoStatus
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.ui.increaseTouchableArea

class FilterMemosActivity : BaseActivity(R.layout.activity_filter_memos) {
    // The view model instance is provided by the application's known view models
    private val vm: FilterMemosViewModel by ViewModelLazy(FilterMemosViewModel::class, { viewModelStore }) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and returns the app-provided instance; the unchecked cast
                // holds because this lazy only ever requests FilterMemosViewModel.
                return (application as App).mKnownViewModels.filterMemosViewModel.get() as T
            }
        }
    }

    override val currentPage = CurrentPage(PageName.MEMO_OVERVIEW_FILTER, true)

    /**
     * Stays null when the intent carries no filters, in which case every list item starts
     * unchecked.
     */
    var appliedFilters: MemoQueueFilters? = null
    /**
     * While true, the email section stays hidden and its selection is cleared on each change.
     */
    var hideEmailFilter = false

    companion object {
        const val FILTER_BUNDLE_KEY = "FILTER_BUNDLE_KEY"
        /**
         * Same origin values, in the same order, that typeStringToMemoOrigin returns for array
         * positions 0 to 4.
         */
        val allSelectableMemoTypes = listOf(1, 2, 0, 3, 4)
    }

    /**
     * Lazy because selectionChangedListener is declared below; property initializers run in
     * declaration order, so an eager adapter would receive a null listener.
     */
    private val selectEmailAdapter by lazy { SelectItemAdapter(selectionChangedListener) }
    private val selectTypeAdapter by lazy { SelectItemAdapter(selectionChangedListener) }
    private val selectStatusesAdapter by lazy { SelectItemAdapter(selectionChangedListener) }

    private val selectionChangedListener: () -> Unit = {
        handleEmailsView()

        if (memoQueueFilters.appliedFiltersCount == 0) {
            // Dims and disables reset when no filter is selected, so there is nothing to clear.
            resetIcon.alpha = 0.7f
            resetIcon.isEnabled = false
        } else {
            resetIcon.alpha = 1f
            resetIcon.isEnabled = true
        }
    }

    /**
     * Shows the email filter only when the synced status is selected and the email filter is not hidden.
     * While the email filter view is hidden, recipients are fetched if none are loaded yet; otherwise
     * the view is shown when there is more than one recipient.
     * In all other cases the email selection is reset and the email filter view is hidden.
     */
    private fun handleEmailsView() {
        if (memoQueueFilters.selectedMemoStatuses.contains(FilterMemoStatus.SYNCED) && !hideEmailFilter) {
            if (emailFilterLayout.visibility != View.VISIBLE) {
                // The null-safe comparison is true both when value is null and when the list is
                // empty; the fetch result then reaches the observer in observeLiveData, which
                // shows the section.
                if (vm.recipients.value?.isNullOrEmpty() != false) vm.fetchRecipients()
                else if (vm.recipients.value!!.size > 1) {
                    emailFilterLayout.visibility = View.VISIBLE
                } else {
                    emailFilterLayout.visibility = View.GONE
                }
            }
        } else {
            // Clearing the email selection keeps hidden emails out of the returned filters.
            selectEmailAdapter.resetSelection()
            emailFilterLayout.visibility = View.GONE
        }
    }

    /**
     * Returns the memo queue filters based on applied changes to the filters
     * Can be used to search for this filter preferences or applied to this screen
     * to show the same look as the user previously left
     */
    private val memoQueueFilters: MemoQueueFilters
        get() {
            // Recomputed on every read, so it always reflects the adapters' current checked items.
            val selectedTypes = selectTypeAdapter.selectedItems.map { typeStringToMemoOrigin(it) }
            val selectedEmails = selectEmailAdapter.selectedItems
            val selectedStatuses = selectStatusesAdapter.selectedItems.map { statusStringToFilterStatus(it) }
            return MemoQueueFilters(selectedTypes, selectedStatuses, selectedEmails)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the recycler setups, which read appliedFilters to pre-check items.
        extractPreviousFilter()
        setupMemoTypeRecycler()
        setupEmailRecycler()
        setupMemoStatusesRecycler()
        setupToolbar()
        initClicks()
        observeLiveData()

        // Applies the email-section rule to the restored statuses, possibly starting a recipients
        // fetch.
        handleEmailsView()
    }

    /**
     * Extract the previous filter for which the view should show what was selected before
     */
    private fun extractPreviousFilter() {
        (intent.getSerializableExtra(FILTER_BUNDLE_KEY) as? MemoQueueFilters)?.let { appliedFilters = it }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolBar as Toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolBar.setNavigationOnClickListener { onBackPressed() }
        resetIcon.increaseTouchableArea()
        // Sets the reset icon's initial state for the restored selection.
        selectionChangedListener()
    }

    private fun observeLiveData() {
        observe(vm.recipients) { recipients ->
            if (recipients.size > 1) {
                // With one recipient or none, nothing changes and the email list is not filled.
                if (memoQueueFilters.selectedMemoStatuses.contains(FilterMemoStatus.SYNCED) && !hideEmailFilter) {
                    emailFilterLayout.visibility = View.VISIBLE
                }
                selectEmailAdapter.items = (recipients.sortedBy { it.order }.map {
                    // Pre-checks emails that were part of the incoming filters.
                    CheckableText(it.email, appliedFilters?.selectedEmails?.contains(it.email) ?: false)
                })
            }
        }
    }

    private fun setupMemoTypeRecycler() {
        typesRecycler.adapter = selectTypeAdapter
        typesRecycler.layoutManager = LinearLayoutManager(this)

        val memoTypes = resources.getStringArray(R.array.memo_types)
                .map { typeText ->
                    CheckableText(
                            typeText,
                            appliedFilters?.selectedMemoTypes?.contains(
                                    typeStringToMemoOrigin(typeText)
                            )
                                    ?: false
                    )
                }
                .toList()

        selectTypeAdapter.items = memoTypes
    }

    private fun setupMemoStatusesRecycler() {
        statusesRecycler.adapter = selectStatusesAdapter
        statusesRecycler.layoutManager = LinearLayoutManager(this)

        val memoStatuses = resources.getStringArray(R.array.memo_statuses)
                .map { statusText ->
                    CheckableText(
                            statusText,
                            appliedFilters?.selectedMemoStatuses?.contains(
                                    statusStringToFilterStatus(statusText)
                            )
                                    ?: false
                    )
                }
                .toList()

        selectStatusesAdapter.items = memoStatuses
    }

    private fun setupEmailRecycler() {
        emailRecycler.adapter = selectEmailAdapter
        val layoutManager = LinearLayoutManager(this)
        emailRecycler.layoutManager = layoutManager
    }

    private fun initClicks() {
        applyFilterButton.setOnClickListener {
            val data = Intent().apply {
                // MemoQueueFilters is stored as a Serializable, matching the cast in
                // extractPreviousFilter.
                putExtra(FILTER_BUNDLE_KEY, memoQueueFilters)
            }
            setResult(Activity.RESULT_OK, data)
            // Finishes the screen after the result is set so the caller receives it.
            onBackPressed()
        }

        resetIcon.setOnClickListener {
            selectEmailAdapter.resetSelection()
            selectTypeAdapter.resetSelection()
            selectStatusesAdapter.resetSelection()
            // Re-evaluates with no status selected, which hides the email section and disables
            // reset.
            selectionChangedListener()
        }
    }

    // Maps the position in the memo types array to the memo origin value
    private fun typeStringToMemoOrigin(typeText: String): Int {
        // Mapping goes by position, not by text: the third string (index 2) maps to origin 0. Text
        // missing from memo_types gives index -1 and throws NotImplementedError.
        return when (resources.getStringArray(R.array.memo_types).indexOf(typeText)) {
            0 -> 1
            1 -> 2
            2 -> 0
            3 -> 3
            4 -> 4
            else -> throw NotImplementedError()
        }
    }

    private fun statusStringToFilterStatus(statusText: String): FilterMemoStatus {
        // Relies on memo_statuses being in the same order as the FilterMemoStatus constants;
        // unknown text gives index -1 and throws ArrayIndexOutOfBoundsException.
        return FilterMemoStatus.values()[resources.getStringArray(R.array.memo_statuses).indexOf(statusText)]
    }
}
