/*
 * Shows text cut to a set number of lines in one TextView and can hand the rest of the text to a
 * second TextView below it, or show everything in the first. setContent stores the text and fills
 * the main view, expand lifts the line limit and hides the second view, and collapse later
 * reapplies the limit and splits the text at the end of the last allowed line. The XML attributes
 * set the line limit and the bold typeface for both views.
 */
package nl.zalnefen.voicemail.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.zalnefen.voicemail.R

class ExpandableTextView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Kept so collapse can cut the rest out by character offset, which matches the main view's
     * layout only while setContent was the last thing to set that view's text.
     */
    private var memoContent = ""

    private var maxLines = DEFAULT_MAX_LINES

    private var shouldBeBold: Boolean = false

    /**
     * Inflation must come first because initFont looks up the child views, and parseAttributes
     * must run before initFont because the typeface depends on shouldBeBold.
     */
    init {
        inflate(context, R.layout.view_expandable_text_view, this)
        parseAttributes(attrs)
        initFont()
    }

    /**
     * With the default limit of 2 this is true only from 4 laid-out lines up: 3 lines give 3 > 3,
     * which is false.
     */
    val isLongMemo: Boolean
        get() {
            val contentTextView = findViewById<TextView>(R.id.contentTextView)
            return contentTextView.lineCount > maxLines + 1
        }

    fun setContent(text: String) {
        memoContent = text
        val contentTextView = findViewById<TextView>(R.id.contentTextView)
        contentTextView.text = text
    }

    fun expand() {
        val contentTextView = findViewById<TextView>(R.id.contentTextView)
        contentTextView.maxLines = Integer.MAX_VALUE
        val contentLastLineTextView = findViewById<TextView>(R.id.contentLastLineTextView)
        contentLastLineTextView.visibility = View.GONE
    }

    fun collapse(postDelayed: Boolean = false) {
        // The block runs on the UI thread after the call returns, right away or after 200 ms.
        val delay = if (postDelayed) 200L else 0L
        val contentTextView = findViewById<TextView>(R.id.contentTextView)
        contentTextView.postDelayed({
            val contentTextView2 = findViewById<TextView>(R.id.contentTextView)
            contentTextView2.maxLines = this.maxLines
            if (isLongMemo && contentTextView2.lineCount >= this.maxLines) {
                val contentLastLineTextView = findViewById<TextView>(R.id.contentLastLineTextView)
                // With a limit of 2, getLineEnd(1) is the offset just past the second line, so
                // everything after it goes to the second view.
                val endPosition = contentTextView2.layout.getLineEnd(this.maxLines - 1)
                contentLastLineTextView.text = memoContent.substring(endPosition, memoContent.length)
                val contentLastLineTextView2 = findViewById<TextView>(R.id.contentLastLineTextView)
                contentLastLineTextView2.visibility = View.VISIBLE

            } else {
                // Text that does not qualify as long is shown in full instead of being split.
                expand()
            }
        }, delay)
    }

    private fun initFont() {
        val font = if (shouldBeBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val contentTextView = findViewById<TextView>(R.id.contentTextView)
        contentTextView.typeface = font
        val contentLastLineTextView = findViewById<TextView>(R.id.contentLastLineTextView)
        contentLastLineTextView.typeface = font
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0)
            // index 1 holds the max lines, index 0 the bold flag
            maxLines = a.getInt(1, DEFAULT_MAX_LINES)
            shouldBeBold = a.getBoolean(0, false)
            a.recycle()
        }
    }

    companion object {
        private const val DEFAULT_MAX_LINES = 2
    }
}
