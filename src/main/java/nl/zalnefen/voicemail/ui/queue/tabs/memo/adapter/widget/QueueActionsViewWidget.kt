/*
 * A row of four image buttons, for sync, share, send and delete. The row inflates its own layout
 * and forwards each click to one optional handler, which maps every button to a single callback.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import nl.zalnefen.voicemail.R

class QueueActionsViewWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null by default, and clicks made while it is null are silently ignored. Each listener reads
     * this field at click time, so assigning it later still takes effect.
     */
    var handler: ActionsViewWidgetHandler? = null

    interface ActionsViewWidgetHandler {
        fun syncMemoPressed()
        fun shareMemoPressed()
        fun sendMemoPressed()
        fun deleteMemoPressed()
    }

    /**
     * Inflation has to come first, because initializeClickListeners looks up the buttons inside
     * the inflated layout.
     */
    init {
        View.inflate(context, R.layout.widget_queue_actions_view, this)
        initializeClickListeners()
    }

    private fun initializeClickListeners() {
        findViewById<ImageView>(R.id.syncButton).setOnClickListener {
            handler?.syncMemoPressed()
        }
        findViewById<ImageView>(R.id.shareButton).setOnClickListener {
            handler?.shareMemoPressed()
        }
        findViewById<ImageView>(R.id.sendButton).setOnClickListener {
            handler?.sendMemoPressed()
        }
        findViewById<ImageView>(R.id.deleteButton).setOnClickListener {
            handler?.deleteMemoPressed()
        }
    }
}
