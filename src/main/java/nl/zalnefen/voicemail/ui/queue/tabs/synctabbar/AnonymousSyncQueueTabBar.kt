package nl.zalnefen.voicemail.ui.queue.tabs.synctabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.home.tabs.Tab

class AnonymousSyncQueueTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SyncQueueTabBar(context, attrs, defStyleAttr) {

    override var tabs: Array<Tab> = anonymousTabs

    companion object {
        /**
         * List order sets each position: SAVED_ANONYMOUS 0, REMINDERS 1, SENT_ANONYMOUS 2. This
         * runs each time a bar is created, so the shared REMINDERS holds the index of the bar
         * made last.
         */
        private val anonymousTabs: Array<Tab> get() = listOf(
            SyncTab.SAVED_ANONYMOUS,
            SyncTab.REMINDERS,
            SyncTab.SENT_ANONYMOUS,
        ).mapIndexed { i, tab ->
            tab.position = i
            tab as Tab
        }.toTypedArray()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sync_tab_bar_anonymous_user, this, true)
        // tabs is declared above this block, so it is already assigned here.
        selectedTab = tabs.first()
        setupClickListeners()
    }
}
