/*
 * Draws one row of the memo queue, as a base class whose subclasses supply the actual views. The
 * three-argument bind stores the model and listener, writes the date, and hands content to the
 * subclass through the abstract bind. It then colours the status line and sets up the status text,
 * slides the row for selection mode, and wires the share and long-press actions. Selection state
 * lives in the model's isSelected flag, and every change to it is also reported to
 * checkBoxListener, so both must be kept in step.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import java.util.Locale

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter

import org.threeten.bp.format.DateTimeFormatter

abstract class QueueMemoView(
    context: Context,
    private val checkBoxListener: QueueMemoAdapter.CheckBoxListener,
    private val isUserAnonymouslyLoggedIn: Boolean
) : LinearLayout(context) {

    /**
     * Assigned only by the three-argument bind; every handler and click action reads it, so that
     * bind must run before any of them.
     */
    private lateinit var overviewModel: OverviewModel
    lateinit var listener: QueueItemViewActions
        protected set

    abstract val coloredLine: View

    abstract val tvDate: TextView

    abstract val syncStatus: TextView

    abstract val rootItemView: View

    abstract val checkBox: CheckBox

    abstract val shareIcon: ImageView

    private var expandedActions = false

    /**
     * Holds the status text colours captured the first time the row shows status text, so a
     * recycled row that was turned pure blue for SHARED gets its original colours back when it
     * later shows PENDING.
     */
    private var defaultSyncStatusTextColors: ColorStateList? = null

    /**
     * Called after overviewModel, listener and the date are set and before the sync state is
     * drawn, so overrides can use all three.
     */
    abstract fun bind(overviewModel: OverviewModel)

    /**
     * Model and listener are stored first because every later step reads them.
     */
    fun bind(overviewModel: OverviewModel, listener: QueueItemViewActions, isOpenForSelection: Boolean) {
        this.overviewModel = overviewModel
        this.listener = listener
        setDateText()
        bind(overviewModel)
        handleSyncState()
        handleSelection(isOpenForSelection)
        setShareButtonCLickListener()
        setOnLongPressListener()
    }

    private fun setShareButtonCLickListener() {
        shareIcon.setOnClickListener { listener.share(overviewModel) }
    }

    private fun setOnLongPressListener() {
        // The count is raised only if the model was not already selected, so repeated long presses
        // never count one row twice; returning true consumes the press.
        this.setOnLongClickListener {
            if (!overviewModel.isSelected) checkBoxListener.onCheckAdded()
            overviewModel.isSelected = true
            listener.onLongPressed(overviewModel)
            true
        }
    }

    private fun handleSelection(isOpenForSelection: Boolean) {
        if (isOpenForSelection) {
            // Shifts the row 100 pixels right to reveal the checkbox; the other branch animates
            // back to 0.
            ObjectAnimator.ofFloat(rootItemView, "translationX", 100f).apply {
                interpolator = FastOutSlowInInterpolator()
                start()
            }
            handleCheckbox()
        } else {
            ObjectAnimator.ofFloat(rootItemView, "translationX", 0f).apply {
                interpolator = FastOutSlowInInterpolator()
                start()
            }
        }
    }

    private fun handleCheckbox() {
        // The old listener is removed before isChecked is set, so restoring state on a reused row
        // does not fire onCheckAdded or onCheckRemoved.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = overviewModel.isSelected
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checkBoxListener.onCheckAdded()
            else checkBoxListener.onCheckRemoved()
            overviewModel.isSelected = isChecked
        }
    }

    private fun setDateText() {
        // The month name follows the default locale, and capitalize raises its first letter; for
        // example, a Dutch locale gives "maart 05, at 14:30", shown as "Maart 05, at 14:30".
        val dateFormat = DateTimeFormatter.ofPattern("MMMM dd, 'at' HH:mm")
        tvDate.text = overviewModel.createdAt.format(dateFormat).capitalize(Locale.getDefault())
    }

    /**
     * failedTooManyTimes becomes true only for a Memo that is PENDING with three or more failed
     * syncs. That case gives a red line; other PENDING rows and SENT_PENDING_EDIT get yellow.
     * Models that are not a Memo have their status text hidden.
     */
    open fun handleSyncState() {
        var failedTooManyTimes = false

        if (overviewModel is Memo) {
            val memo = overviewModel as Memo
            failedTooManyTimes = memo.syncStatus == QueueStatus.PENDING && memo.failedSyncCount >= 3
            handleSyncStatusText(memo)
        } else syncStatus.visibility = View.GONE

        coloredLine.background = ContextCompat.getDrawable(
            context, when (overviewModel.syncStatus!!) {
                QueueStatus.PENDING, QueueStatus.SENT_PENDING_EDIT -> if (failedTooManyTimes) R.color.red else R.color.yellow
                QueueStatus.REMINDER -> R.color.colorPrimary
                QueueStatus.SYNCED,
                QueueStatus.SAVED,
                QueueStatus.SAVED_UNTIL_LOGGED_IN,
                QueueStatus.SHARED -> R.color.blue
            }
        )
    }

    private fun handleSyncStatusText(memo: Memo) {
        // The first call caches the view's current colours; later calls reuse the cache.
        val defaultTextColors = defaultSyncStatusTextColors ?: syncStatus.textColors.also { defaultSyncStatusTextColors = it }
        if (memo.syncStatus == QueueStatus.SHARED) {
            syncStatus.run {
                visibility = View.VISIBLE
                setTextColor(ContextCompat.getColor(this@QueueMemoView.context, R.color.pureBlue))
                setText(R.string.sync_status_shared)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share_blue, 0, 0, 0)
            }
        } else if (memo.syncStatus == QueueStatus.PENDING && memo.failedSyncCount < 3) {
            syncStatus.run {
                visibility = View.VISIBLE
                setTextColor(defaultTextColors)
                setText(R.string.sync_status_pending)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_yellow, 0, 0, 0)
            }
        } else {
            syncStatus.visibility = GONE
        }
    }
}
