/*
 * An abstract row view for a memo in the queue list. `bind` stores the memo and listener, wires
 * the swipe layout and action widget, sets the date, runs the subclass `bind` and then shows the
 * sync state. Opening the swipe in direction 1 enables the action buttons and swaps the show and
 * hide icons, and closing reverses this. Each action press closes the swipe first and then passes
 * the memo to the listener. `syncTab` and the abstract views must be ready before `bind` is
 * called.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zerobranch.layout.SwipeLayout

import es.dmoral.toasty.Toasty

import java.util.Locale

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.room.entity.MemoEntity.Companion.QueueStatus
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.QueueActionsViewWidget
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar
import nl.zalnefen.voicemail.utils.NetworkUtils
import nl.zalnefen.voicemail.utils.ShortToast
import nl.zalnefen.voicemail.utils.ui.addColorSpan

import org.threeten.bp.format.DateTimeFormatter

abstract class QueueMemoView(context: Context) : LinearLayout(context),
    SwipeLayout.SwipeActionsListener,
    QueueActionsViewWidget.ActionsViewWidgetHandler {

    /**
     * This is true only while the swipe is open in direction 1. It decides whether the show or the
     * hide icon is visible.
     */
    private var expandedActions = false

    protected lateinit var listener: QueueItemViewActions
    private lateinit var memo: Memo

    /**
     * This must be assigned before `bind`, because `handleSyncState` reads it and a `lateinit`
     * read before assignment throws.
     */
    lateinit var syncTab: SyncQueueTabBar.SyncTab

    /**
     * The memo and listener are stored first because every later step reads them. The subclass
     * `bind` runs before the sync state is applied.
     */
    fun bind(memo: Memo, listener: QueueItemViewActions) {
        this.memo = memo
        this.listener = listener

        initializeSwipeLayout()
        setDateText()
        bind(memo)
        handleSyncState()
    }

    private fun setDateText() {
        // `ofPattern` uses the default locale. `capitalize` upper-cases the first letter of a
        // month name that the locale writes in lower case.
        tvDate.text = memo.createdAt.format(DateTimeFormatter.ofPattern("MMMM dd, 'at' HH:mm")).capitalize(Locale.getDefault())
    }

    private fun initializeSwipeLayout() {
        queueActionsViewWidget.setHandler(this)
        swipeLayout.setOnActionsListener(this)
        showOptions.setOnClickListener { openActions() }
        hideOptions.setOnClickListener { closeActions() }
    }

    protected abstract fun bind(memo: Memo)

    /**
     * This is `open` so subclasses can change how sync state is shown.
     */
    open fun handleSyncState() {
        // A pending memo counts as failed after three unsuccessful sync attempts
        val syncFailed = memo.syncStatus == QueueStatus.PENDING && memo.failedSyncCount >= 3

        // The sync button appears only for a failed pending memo. The send button appears only on
        // the SAVED tab.
        findViewById<ImageView>(R.id.syncButton).setVisibility(syncFailed.asVisibility())
        findViewById<ImageView>(R.id.sendButton).setVisibility((syncTab == SyncQueueTabBar.SyncTab.SAVED).asVisibility())

        // For example, a PENDING memo with `failedSyncCount` 3 gets a red line, and with 2 it
        // stays blue.
        val color = when (memo.syncStatus) {
            QueueStatus.SAVED,
            QueueStatus.SAVED_UNTIL_LOGGED_IN,
            -> R.color.colorPrimary
            QueueStatus.SYNCED -> R.color.blue
            QueueStatus.PENDING ->
                if (syncFailed) R.color.red
                else R.color.blue
        }
        coloredLine.background = ContextCompat.getDrawable(context, color)
    }

    /**
     * `recipient` must occur in `text`. Otherwise `indexOf` returns -1 and `substring(0, -1)`
     * throws. The text before the first occurrence is coloured with the onboarding colour and the
     * recipient is coloured blue.
     */
    protected fun formatRecipientText(text: String, recipient: String): SpannableString {
        val spannable = SpannableString(text)
        spannable.addColorSpan(
            text.substring(0, text.indexOf(recipient)),
            ContextCompat.getColor(context, R.color.onboarding),
        )
        spannable.addColorSpan(
            recipient,
            ContextCompat.getColor(context, R.color.blue),
        )

        return spannable
    }

    override fun onOpen(direction: Int, isContinuous: Boolean) {
        // Only direction 1 counts as expanded. Opening in any other direction leaves the buttons
        // and icons unchanged.
        if (direction == 1) {
            expandedActions = true
            enableActions()
        }
    }

    override fun onClose() {
        expandedActions = false
        disableActions()
    }

    /**
     * Only the sync, share and delete buttons are toggled here. The send button's enabled state is
     * left as it was.
     */
    private fun enableActions() {
        findViewById<ImageView>(R.id.syncButton).isEnabled = true
        findViewById<ImageView>(R.id.shareButton).isEnabled = true
        findViewById<ImageView>(R.id.deleteButton).isEnabled = true
        updateRightIcon()
    }

    private fun disableActions() {
        findViewById<ImageView>(R.id.syncButton).isEnabled = false
        findViewById<ImageView>(R.id.shareButton).isEnabled = false
        findViewById<ImageView>(R.id.deleteButton).isEnabled = false
        updateRightIcon()
    }

    private fun updateRightIcon() {
        showOptions.visibility = if (expandedActions) View.INVISIBLE else View.VISIBLE
        hideOptions.visibility = if (expandedActions) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The toast differs only by network state. `reSyncItem` is called either way.
     */
    override fun syncMemoPressed() {
        closeActions()
        if (NetworkUtils.isNetworkAvailable()) {
            ShortToast.success(context, context.getString(R.string.started_synchronisation)).show()
        } else {
            ShortToast.success(context, context.getString(R.string.queued_synchronisation)).show()
        }
        listener.reSyncItem(memo)
    }

    override fun shareMemoPressed() {
        closeActions()
        listener.shareItem(memo)
    }

    override fun deleteMemoPressed() {
        closeActions()
        listener.deleteItem(memo)
    }

    override fun sendMemoPressed() {
        closeActions()
        listener.sendItem(memo)
    }

    /**
     * Subclasses supply these from their layouts. `initializeSwipeLayout` uses them during `bind`,
     * so they must exist by then.
     */
    abstract val showOptions: ImageView
    abstract val hideOptions: ImageView
    abstract val coloredLine: View
    abstract val swipeLayout: SwipeLayout
    abstract val tvDate: TextView
    abstract val queueActionsViewWidget: QueueActionsViewWidget

    private fun openActions() {
        // When swiping is locked, a warning is shown instead of opening the actions.
        if (!swipeLayout.isEnabledSwipe) {
            Toasty.warning(context, context.getString(R.string.queue_voice_memo_action_not_possible)).show()
        } else {
            swipeLayout.openRight()
        }
    }

    private fun closeActions() {
        swipeLayout.close()
    }

    protected fun enableSwiping() {
        swipeLayout.isEnabledSwipe = true
        // Direction 1 matches the direction that `onOpen` treats as expanded.
        swipeLayout.currentDirection = 1
    }

    protected fun disableSwiping() {
        // The swipe is closed first so a row that is already open does not stay expanded once
        // swiping is locked.
        closeActions()
        swipeLayout.isEnabledSwipe = false
        swipeLayout.currentDirection = CLOSE_POSITION
    }

    companion object {
        private const val CLOSE_POSITION = 0
    }
}
