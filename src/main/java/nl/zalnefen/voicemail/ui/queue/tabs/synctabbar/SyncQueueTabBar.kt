/*
 * Base for the sync queue tab bars: each subclass supplies its tab array, and this class reads
 * those tabs back as SyncTab values and drives the alert dot on the pending tab. Each SyncTab
 * links a button id to the fragment it builds, and hands itself to that fragment.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.synctabbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import nl.zalnefen.android.base.ui.mvvm.MvvmFragment
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.home.TabBarView
import nl.zalnefen.voicemail.ui.home.tabs.Tab
import nl.zalnefen.voicemail.ui.queue.tabs.QueueTabFragment
import nl.zalnefen.voicemail.ui.queue.tabs.memo.pending.PendingMemosFragment
import nl.zalnefen.voicemail.ui.queue.tabs.memo.sent.SentMemosFragment
import nl.zalnefen.voicemail.ui.queue.tabs.memo.sent_anonymous.SentMemosAnonymousUserFragment
import nl.zalnefen.voicemail.ui.queue.tabs.reminder.RemindersFragment
import nl.zalnefen.voicemail.ui.queue.tabs.saved.SavedMemosFragment

abstract class SyncQueueTabBar : TabBarView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    abstract override var tabs: Array<Tab>

    /**
     * Each element is cast, so a Tab that is not a SyncTab in tabs throws ClassCastException.
     */
    val syncTabs get() = tabs.map { it as SyncTab }

    fun updatePendingCount(pendingCount: Int) {
        // The dot is looked up on every call, so the subclass's inflated layout must contain
        // pendingTabAlertDot.
        val dot = findViewById<TextView>(R.id.pendingTabAlertDot)
        dot.text = pendingCount.toString()
        // A count above zero shows the dot, so 3 shows "3", while 0 or a negative count hides it
        // and keeps the old text hidden.
        dot.visibility = (pendingCount > 0).asVisibility()
    }

    fun updateHasFailingMemosBadgeColor(hasFailingMemos: Boolean) {
        val dot = findViewById<TextView>(R.id.pendingTabAlertDot)
        // Only the background changes here; the text and visibility stay as updatePendingCount
        // last set them.
        val backgroundId = if (hasFailingMemos) R.drawable.tab_alert_dot_failing else R.drawable.tab_alert_dot
        dot.background = ContextCompat.getDrawable(dot.context, backgroundId)
    }

    enum class SyncTab(override val id: Int) : Tab {
        SENT_ITEMS(R.id.sentItemsTabButton),
        PENDING_ITEMS(R.id.pendingItemsTabButton),
        REMINDERS(R.id.RemindersTabButton),
        SAVED(R.id.SavedTabButton),
        // The anonymous variants reuse the buttons of the logged-in tabs.
        SENT_ANONYMOUS(R.id.sentItemsTabButton),
        SAVED_ANONYMOUS(R.id.SavedTabButton);

        /**
         * Enum constants are single instances, so position is shared by every bar. REMINDERS is in
         * both bar lists and holds the index of the bar created last (1 anonymous, 2 logged in).
         */
        override var position: Int = 0

        /**
         * The when covers every constant, so it needs no else, and each fragment it returns must
         * implement QueueTabFragment or the cast below throws.
         */
        fun createFragment(): MvvmFragment =
            when (this) {
                // Both saved tabs open the same fragment type and differ only in the SyncTab
                // passed to it.
                SAVED, SAVED_ANONYMOUS -> SavedMemosFragment()
                PENDING_ITEMS -> PendingMemosFragment()
                REMINDERS -> RemindersFragment()
                SENT_ITEMS -> SentMemosFragment()
                SENT_ANONYMOUS -> SentMemosAnonymousUserFragment()
            }.also { (it as QueueTabFragment).setSyncTab(this) }

    }
}
