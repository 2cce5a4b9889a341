/*
 * Base row for memos shown as text. It inflates a shared text layout into itself, wires the expand
 * arrow, and fills the expandable text from a Reminder or a TextMemo. bind stores the model and
 * then runs the subclass hooks in a fixed order: left icon, content, recipient text, click
 * listener, ellipse visibility. The model is set before any hook runs, so subclasses can read
 * overviewModel inside them.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.widget.ExpandableTextView

abstract class QueueBaseTextMemoView(context: Context, checkBoxListener: QueueMemoAdapter.CheckBoxListener, private val isUserAnonymouslyLoggedIn: Boolean) :
    QueueMemoView(context, checkBoxListener, isUserAnonymouslyLoggedIn) {

    /**
     * Each of these lookups runs on first access, which must come after init has inflated the
     * layout.
     */
    override val coloredLine: View by lazy { findViewById(R.id.coloredLine) }
    override val tvDate: TextView by lazy { findViewById(R.id.tvDate) }
    override val syncStatus: TextView by lazy { findViewById(R.id.syncStatus) }
    override val rootItemView: View by lazy { findViewById<View>(R.id.textItemRoot) }
    override val checkBox: CheckBox by lazy { findViewById<CheckBox>(R.id.cb_selected) }
    override val shareIcon: ImageView by lazy { findViewById<ImageView>(R.id.iv_share) }

    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    protected lateinit var overviewModel: OverviewModel

    init {
        // The layout is attached with this view as its parent, so the later lookups find children
        // of this row.
        View.inflate(context, R.layout.view_overview_text_memo, this)
        initializeExpansion()
    }

    private fun initializeExpansion() {
        findViewById<ImageView>(R.id.expandArrow).setOnClickListener {
            expandView()
        }
    }

    /**
     * Bind the data of a text memo to this item's views
     */
    override fun bind(overviewModel: OverviewModel) {
        // Stored first, because the hooks and initializeWidgets read it.
        this.overviewModel = overviewModel
        setMemoContent()
        setClickListener()
        updateEllipseVisibility()
    }

    abstract fun setClickListener()

    abstract fun setLeftIcon()

    abstract fun setRecipientText()

    abstract fun updateEllipseVisibility()

    private fun setMemoContent() {
        setLeftIcon()
        initializeWidgets()
        setRecipientText()
    }

    private fun initializeWidgets() {
        // A Reminder's text is tried first, then a TextMemo's. Any other model type, or a null
        // text, throws.
        val content = (overviewModel as? Reminder)?.text
            ?: (overviewModel as? TextMemo)?.text
            ?: throw IllegalArgumentException()
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).setContent(content)
    }

    private fun expandView() {
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).expand()
    }

    private fun collapseView() {
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).collapse()
    }
}
