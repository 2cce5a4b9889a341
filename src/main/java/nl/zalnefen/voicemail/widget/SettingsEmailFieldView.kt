/*
 * A list row for one email recipient. create stores the three callbacks, and bind then fills the
 * row for each Recipient and ViewHolder. bind must run before any click, because the listeners
 * read the lateinit recipient and viewHolder. Subscribed recipients get normal text and a drag
 * handle that passes the holder on touch-down. Unsubscribed ones get greyed text and an
 * unsubscribed button that passes the recipient.
 */
package nl.zalnefen.voicemail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient

class SettingsEmailFieldView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    private var onDeleteClickListener: ((Recipient) -> Unit)? = null
    private var onDragClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null
    private var onUnsubscribeClickedListener: ((Recipient) -> Unit)? = null

    private lateinit var recipient: Recipient
    private lateinit var viewHolder: RecyclerView.ViewHolder

    init {
        inflate(context, R.layout.view_settings_email, this)
    }

    /**
     * Declared after the init block, so it is read once the layout is inflated, since initializers
     * run in declaration order. It restores the original colours when a reused row switches from
     * unsubscribed back to subscribed.
     */
    private val defaultEmailTextColors = findViewById<TextInputEditText>(R.id.emailFieldInput).textColors

    fun bind(recipient: Recipient, viewHolder: RecyclerView.ViewHolder) {
        this.recipient = recipient
        this.viewHolder = viewHolder
        initializeViews()
    }

    private fun initializeViews() {
        findViewById<TextInputEditText>(R.id.emailFieldInput).setText(recipient.email)
        setViewListeners()
    }

    private fun setViewListeners() {
        findViewById<ImageButton>(R.id.emailFieldDeleteButton).setOnClickListener {
            onDeleteClickListener?.invoke(recipient)
        }

        // Each branch sets both visibilities and the text colour explicitly, because a reused view
        // may still carry the previous recipient's state.
        if (recipient.isSubscribed) {
            findViewById<FrameLayout>(R.id.emailFieldDragButton).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.emailFieldUnsubscribedButton).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.emailFieldInput).setTextColor(defaultEmailTextColors)

            // A touch listener is used instead of a click listener so dragging can start on
            // ACTION_DOWN. The lambda returns performClick's result as its consumed flag.
            findViewById<FrameLayout>(R.id.emailFieldDragButton).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    onDragClickListener?.invoke(viewHolder)
                }
                performClick()
            }

        } else {
            findViewById<FrameLayout>(R.id.emailFieldDragButton).visibility = View.GONE
            findViewById<FrameLayout>(R.id.emailFieldUnsubscribedButton).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.emailFieldInput).setTextColor(ContextCompat.getColor(context, R.color.black_30))
            findViewById<FrameLayout>(R.id.emailFieldUnsubscribedButton).setOnClickListener {
                onUnsubscribeClickedListener?.invoke(recipient)
            }
        }
    }

    companion object {
        fun create(context: Context,
                   onDeleteClickListener: (Recipient) -> Unit,
                   onDragClickListener: (RecyclerView.ViewHolder) -> Unit,
                   onUnsubscribeClickedListener: (Recipient) -> Unit): SettingsEmailFieldView {
            // The callbacks are assigned after construction, so they are still null during
            // inflation but are in place before any bind.
            return SettingsEmailFieldView(context).apply {
                this.onDeleteClickListener = onDeleteClickListener
                this.onDragClickListener = onDragClickListener
                this.onUnsubscribeClickedListener = onUnsubscribeClickedListener
            }
        }
    }
}
