/*
 * Hosts the queue screen: a view pager whose pages are built from the tab bar a subclass supplies
 * in initTabBar, plus LiveData that reports whether the filters button should hide. onViewCreated
 * must run initTabBar first, because the lazy pages and adapter read tabBar, a lateinit.
 * setupViewPager then wires the pager, tab bar and page-selection listener, and subscribes to the
 * pending and saved tab fragments. Their counts, failure flags and redirect requests flow back
 * into the tab bar or switch pages. Filters are pushed to tab fragments at fixed positions.
 */
package nl.zalnefen.voicemail.ui.queue

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_queue.*
import nl.zalnefen.android.base.ui.mvvm.MvvmFragment
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.ui.queue.tabs.QueueTabFragment
import nl.zalnefen.voicemail.ui.queue.tabs.memo.pending.PendingMemosFragment
import nl.zalnefen.voicemail.ui.queue.tabs.reminder.RemindersFragment
import nl.zalnefen.voicemail.ui.queue.tabs.saved.SavedMemosFragment
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar
import nl.zalnefen.voicemail.utils.ui.addOnPageSelectedListener
import timber.log.Timber

abstract class QueueMemoFragment : MvvmFragment(R.layout.fragment_queue) {

    /**
     * Id of the tab to open once the pager exists; null means stay on the first page.
     */
    protected var targetTabId: Int? = null

    lateinit var tabBar: SyncQueueTabBar
    /**
     * Built once per fragment instance from tabBar.syncTabs on first access, so tabBar must
     * already be assigned; the same instances back the adapter and every getItem call.
     */
    private val pages: List<MvvmFragment> by lazy { tabBar.syncTabs.map { it.createFragment() } }
    private val pagerAdapter by lazy { QueuePageAdapter(childFragmentManager, pages = pages.toTypedArray()) }

    private val _shouldHideFiltersButton = MutableLiveData<Boolean>()
    val shouldHideFiltersButton: LiveData<Boolean> = _shouldHideFiltersButton

    var filters: MemoQueueFilters? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabBar()
        setupViewPager()
        // Runs last because openTab needs the adapter already attached to viewPager.
        handleTargettab()
    }

    /**
     * Checked against the page currently shown, so the answer changes as the user swipes.
     */
    val shouldHideEmailFilter: Boolean
        get() = pagerAdapter.getItem(viewPager.currentItem) is SavedMemosFragment

    abstract fun initTabBar()

    abstract fun goToHome()

    private fun handleTargettab() {
        // Matches on tab id, not position; an id with no tab in the bar opens nothing.
        targetTabId?.let { targetId ->
            tabBar.tabs.firstOrNull { it.id == targetId }?.let {
                openTab(it.position)
            }
        }
    }

    /**
     * Each page is cast with as?, so a page that is not a QueueTabFragment is skipped rather than
     * failing.
     */
    fun applyFilters(filters: MemoQueueFilters?) {

        (pagerAdapter.getItem(SyncQueueTabBar.SyncTab.SENT_ITEMS.position) as? QueueTabFragment)?.applyFilters(
            filters
        )

        (pagerAdapter.getItem(SyncQueueTabBar.SyncTab.PENDING_ITEMS.position) as? QueueTabFragment)?.applyFilters(
            filters
        )

        (pagerAdapter.getItem(SyncQueueTabBar.SyncTab.SAVED.position) as? QueueTabFragment)?.applyFilters(
            filters
        )
    }

    private fun setupViewPager() {
        viewPager.adapter = pagerAdapter
        // Keeps every page alive so the pending and saved fragments' LiveData keep feeding the tab
        // bar; for example, three pages give a limit of two.
        viewPager.offscreenPageLimit = pages.size - 1

        // The value is posted, so observers see it later on the main thread, and nothing is
        // emitted until a page is selected.
        viewPager.addOnPageSelectedListener { position ->
            _shouldHideFiltersButton.postValue(
                pagerAdapter.getItem(position) is PendingMemosFragment ||
                    pagerAdapter.getItem(position) is RemindersFragment
            )
        }
        tabBar.setupWithViewPager(viewPager)
        observePendingMemoCount()
        observeMemoSent()
    }

    /**
     * The observers are fields and the owner is this fragment, so calling this again for a new
     * view does not register them twice.
     */
    private fun observePendingMemoCount() {

        /* return early if pending memos tab is not available */
        if (!tabBar.syncTabs.contains(SyncQueueTabBar.SyncTab.PENDING_ITEMS)) {
            // Without the pending tab, PENDING_ITEMS.position could point at a different page, so
            // observation is skipped.
            return
        }
        (pagerAdapter.getItem(SyncQueueTabBar.SyncTab.PENDING_ITEMS.position) as? PendingMemosFragment)?.let { pendingMemosFragment ->
            pendingMemosFragment.pendingMemoCount.observe(this, pendingMemoCountObserver)
            pendingMemosFragment.hasFailedMemos.observe(this, hasFailingMemosObserver)
        }
    }

    private val pendingMemoCountObserver = Observer<Int> { memoCount ->
        tabBar.updatePendingCount(memoCount)
    }

    private val hasFailingMemosObserver = Observer<Boolean> { hasFailed ->
        tabBar.updateHasFailingMemosBadgeColor(hasFailed)
    }

    private fun observeMemoSent() {
        // Same guard as for pending memos, for the saved tab.
        if (!tabBar.syncTabs.contains(SyncQueueTabBar.SyncTab.SAVED)) {
            return
        }
        (pagerAdapter.getItem(SyncQueueTabBar.SyncTab.SAVED.position) as? SavedMemosFragment)?.let { sentMemosFragment ->
            sentMemosFragment.handleTabRedirection.observe(
                this,
                handleTabReDirectionObserver
            )
        }
    }

    /**
     * Lets the saved tab ask the host to switch to another tab.
     */
    private val handleTabReDirectionObserver = Observer<SyncQueueTabBar.SyncTab> { tabToOpen ->
        openTab(tabToOpen.position)
    }

    private fun openTab(tabPosition: Int) {
        Timber.d("targetTab = $tabPosition")
        // A position of DEFAULT_TARGET_TAB (-1) leaves the pager where it is; other positions jump
        // without smooth scrolling.
        if (tabPosition != DEFAULT_TARGET_TAB) {
            viewPager.setCurrentItem(tabPosition, false)
        }
    }

    companion object {
        /**
         * Key under which callers can pass a target tab.
         */
        const val EXTRA_TARGET_TAB = "targetTab"
        const val DEFAULT_TARGET_TAB = -1
        val PENDING_MEMOS_TAB = SyncQueueTabBar.SyncTab.PENDING_ITEMS.position
    }
}
