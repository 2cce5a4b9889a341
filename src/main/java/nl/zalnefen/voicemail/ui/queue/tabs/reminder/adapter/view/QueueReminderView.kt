/*
 * Shows one reminder as a list row by inflating its layout into itself and wiring the expand,
 * collapse and share clicks once, at construction. Each bind then stores the reminder, sets the
 * text and date, and resets the expansion state. The arrow visibility and the stored reminder are
 * the only state kept between calls, and the share click needs bind to have run first.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.reminder.adapter.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.utils.getShareReminderIntent
import nl.zalnefen.voicemail.widget.ExpandableTextView
import org.threeten.bp.format.DateTimeFormatter

/**
 * Reminder view which displays a preview of the reminder.
 */
class QueueReminderView(context: Context) : LinearLayout(context) {

    /**
     * Set only by bind, so a share tap before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reminder: Reminder

    init {
        // The child lookups in the two init helpers only work once the layout is inflated, so this
        // must come first.
        inflate(context, R.layout.view_queue_reminder, this)
        initializeExpansion()
        initializeShare()
    }

    private fun initializeExpansion() {
        findViewById<ImageView>(R.id.expandArrow).setOnClickListener { expandView() }
        findViewById<ImageView>(R.id.collapseArrow).setOnClickListener { collapseView() }
    }

    private fun initializeShare() {
        findViewById<ImageView>(R.id.shareIcon).setOnClickListener {
            context.startActivity(getShareReminderIntent(context, reminder))
        }
    }

    fun bind(reminder: Reminder) {
        this.reminder = reminder
        initializeWidgets()
        setDateText()
    }

    private fun initializeWidgets() {
        findViewById<ExpandableTextView>(R.id.reminderContentExpandableTextView).setContent(reminder.text)

        // Posted so the collapse and the long-memo check run on a later pass of the UI thread,
        // after the new content; a recycled row is always reset to collapsed here.
        findViewById<ExpandableTextView>(R.id.reminderContentExpandableTextView).post {
            findViewById<ExpandableTextView>(R.id.reminderContentExpandableTextView).collapse(true)
            // Only a long memo gets the expand arrow; a short one shows neither arrow.
            if (findViewById<ExpandableTextView>(R.id.reminderContentExpandableTextView).isLongMemo()) {
                findViewById<ImageView>(R.id.collapseArrow).visibility = GONE
                findViewById<ImageView>(R.id.expandArrow).visibility = VISIBLE
            }
            else {
                findViewById<ImageView>(R.id.collapseArrow).visibility = GONE
                findViewById<ImageView>(R.id.expandArrow).visibility = GONE
            }
        }
    }

    private fun setDateText() {
        // The month name follows the default locale, and capitalize only upper-cases the first
        // letter, e.g. "march 05, at 14:30" becomes "March 05, at 14:30"; createdAt needs month,
        // day, hour and minute fields or format throws.
        findViewById<TextView>(R.id.tvDate).text = DateTimeFormatter
            .ofPattern("MMMM dd, 'at' HH:mm")
            .format(reminder.createdAt)
            .capitalize(Locale.getDefault())
    }

    /**
     * Shows only the collapse arrow; collapseView below is the exact mirror.
     */
    private fun expandView() {
        findViewById<ExpandableTextView>(R.id.reminderContentExpandableTextView).expand()
        findViewById<ImageView>(R.id.expandArrow).visibility = GONE
        findViewById<ImageView>(R.id.collapseArrow).visibility = VISIBLE
    }

    private fun collapseView() {
        findViewById<ExpandableTextView>(R.id.reminderContentExpandableTextView).collapse()
        findViewById<ImageView>(R.id.collapseArrow).visibility = GONE
        findViewById<ImageView>(R.id.expandArrow).visibility = VISIBLE
    }
}
