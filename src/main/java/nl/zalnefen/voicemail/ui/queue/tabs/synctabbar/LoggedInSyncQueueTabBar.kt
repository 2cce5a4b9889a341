package nl.zalnefen.voicemail.ui.queue.tabs.synctabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.home.tabs.Tab

class LoggedInSyncQueueTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SyncQueueTabBar(context, attrs, defStyleAttr) {

    override var tabs: Array<Tab> = loggedInTabs

    companion object {
        /**
         * List order sets each position: SENT_ITEMS 0, PENDING_ITEMS 1, REMINDERS 2, SAVED 3. This
         * runs each time a bar is created, so the shared REMINDERS holds the index of the bar
         * made last.
         */
        private val loggedInTabs: Array<Tab> get() = listOf(
            SyncTab.SENT_ITEMS,
            SyncTab.PENDING_ITEMS,
            SyncTab.REMINDERS,
            SyncTab.SAVED,
        ).mapIndexed { i, tab ->
            tab.position = i
            tab as Tab
        }.toTypedArray()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sync_tab_bar_loggedin_user, this, true)
        // tabs is declared above this block, so it is already assigned here.
        selectedTab = tabs.first()
        setupClickListeners()
    }
}
