/*
 * Renders one text-bearing memo row in the queue list. Construction inflates the shared layout and
 * wires the expand and collapse arrows. Then bind stores the memo as a TextMemo and fills the row
 * in three steps: the left icon, the content text with its arrows, and the recipient line.
 * Subclasses supply the icon and recipient line through two abstract hooks. For long memos only
 * one of the two arrows is visible at a time.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.text

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zerobranch.layout.SwipeLayout

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base.QueueMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.QueueActionsViewWidget
import nl.zalnefen.voicemail.widget.ExpandableTextView

abstract class QueueBaseTextMemoView(context: Context) : QueueMemoView(context) {
 
    /**
     * Set only by bind, so the subclass hooks that read it must run after bind.
     */
    protected lateinit var textMemo: TextMemo

    /**
     * The overrides look up the inflated views on first access, which comes after init has
     * inflated the layout.
     */
    override val swipeLayout: SwipeLayout by lazy {
        findViewById<SwipeLayout>(R.id.swipeLayout)
    }

    override val showOptions: ImageView by lazy {
        findViewById<ImageView>(R.id.showOptions)
    }

    override val hideOptions: ImageView by lazy {
        findViewById<ImageView>(R.id.hideOptions)
    }

    override val coloredLine: View by lazy {
        findViewById<View>(R.id.coloredLine)
    }

    override val tvDate: TextView by lazy {
        findViewById<TextView>(R.id.tvDate)
    }

    override val queueActionsViewWidget: QueueActionsViewWidget by lazy {
        findViewById<QueueActionsViewWidget>(R.id.queueActionsViewWidget)
    }

    init {
        // Inflation has to come first because initializeExpansion looks up the arrow views in this
        // layout.
        inflate(context, R.layout.view_queue_text_memo, this)
        initializeExpansion()
    }

    private fun initializeExpansion() {
        findViewById<ImageView>(R.id.expandArrow).setOnClickListener {
            expandView()
        }

        findViewById<ImageView>(R.id.collapseArrow).setOnClickListener {
            collapseView()
        }
    }

    /**
     * A memo that is not a TextMemo throws a ClassCastException here.
     */
    override fun bind(memo: Memo) {
        this.textMemo = memo as TextMemo
        setMemoContent()
    }

    /**
     * The order matters: textMemo is assigned before any of these steps runs.
     */
    private fun setMemoContent() {
        setLeftIcon()
        initializeWidgets()
        setRecipientText()
    }

    private fun initializeWidgets() {
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).setContent(textMemo.text)
        // Arrow visibility depends on the laid-out text, so wait until the view has been laid out.
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).post {
            // Every bind restarts in the collapsed state, whatever state this view was left in.
            findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).collapse(true)

            // A long memo shows only the expand arrow, while a short one shows neither arrow, so
            // it cannot be expanded.
            if (findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).isLongMemo()) {
                findViewById<ImageView>(R.id.collapseArrow).visibility = GONE
                findViewById<ImageView>(R.id.expandArrow).visibility = VISIBLE
            } else {
                findViewById<ImageView>(R.id.collapseArrow).visibility = GONE
                findViewById<ImageView>(R.id.expandArrow).visibility = GONE
            }
        }
    }

    /**
     * This and collapseView swap the two arrows, so a long memo always shows exactly one of them.
     */
    private fun expandView() {
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).expand()
        findViewById<ImageView>(R.id.expandArrow).visibility = GONE
        findViewById<ImageView>(R.id.collapseArrow).visibility = VISIBLE
    }

    private fun collapseView() {
        findViewById<ExpandableTextView>(R.id.memoContentExpandableTextView).collapse()
        findViewById<ImageView>(R.id.collapseArrow).visibility = GONE
        findViewById<ImageView>(R.id.expandArrow).visibility = VISIBLE
    }

    /**
     * Called from bind after textMemo is set.
     */
    abstract fun setLeftIcon()

    abstract fun setRecipientText()

}
