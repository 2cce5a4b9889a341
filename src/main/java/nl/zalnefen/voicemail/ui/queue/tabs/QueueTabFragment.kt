/*
 * Contract for queue tabs: each one holds a readable and writable syncTab value and accepts memo
 * queue filters to apply.
 */
package nl.zalnefen.voicemail.ui.queue.tabs

import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

interface QueueTabFragment {
    var syncTab: SyncQueueTabBar.SyncTab
    fun applyFilters(filters: MemoQueueFilters)
}
