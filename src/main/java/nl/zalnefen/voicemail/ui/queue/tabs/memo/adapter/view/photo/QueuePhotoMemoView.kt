/*
 * A queue list row for a memo that carries photos. It inflates its layout, and bind casts the memo
 * to FileMemo, sets the recipient line and, after layout, sizes the thumbnails of the small strip.
 * Tapping a thumbnail reaches photoPressed through the handler set on the small widget; this hides
 * the strip and shows the expanded widget with the tapped path selected. The collapse arrow
 * reverses this and clears the selection. bind must run before fileExists or any expansion, since
 * both read the lateinit fileMemo.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.photo

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zerobranch.layout.SwipeLayout
import java.io.File
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base.QueueFileMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.QueueActionsViewWidget
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo.QueuePhotoMemoExpandedViewWidget
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo.QueuePhotoMemoSmallViewWidget
import nl.zalnefen.voicemail.utils.ui.dpToPixel

class QueuePhotoMemoView(context: Context) : QueueFileMemoView(context),
    QueuePhotoMemoSmallViewWidget.QueuePhotoMemoUnexpandedViewWidgetHandler {
    companion object {
        /**
         * Pixels taken off the widget width before the rest is split among the thumbnails.
         */
        const val ADDITIONAL_SPACE_FACTOR = 80
        const val MAX_PHOTO_PREVIEWS = 5
    }

    override val swipeLayout by lazy { findViewById<SwipeLayout>(R.id.swipeLayout) }
    override val showOptions by lazy { findViewById<ImageView>(R.id.showOptions) }
    override val hideOptions by lazy { findViewById<ImageView>(R.id.hideOptions) }
    override val coloredLine by lazy { findViewById<View>(R.id.coloredLine) }
    override val tvDate by lazy { findViewById<TextView>(R.id.tvDate) }
    override val queueActionsViewWidget by lazy { findViewById<QueueActionsViewWidget>(R.id.queueActionsViewWidget) }

    /**
     * Set only by bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fileMemo: FileMemo

    init {
        inflate(context, R.layout.view_queue_photo_memo, this)
        initializeExpansion()
    }

    private fun initializeExpansion() {
        findViewById<ImageView>(R.id.collapseArrow).setOnClickListener {
            collapseView()
        }
    }

    /**
     * Returns false at the first path missing on disk; an empty paths list gives true.
     */
    override fun fileExists(): Boolean {
        for (path in fileMemo.paths) {
            if (!File(path).exists()) {
                return false
            }
        }

        return true
    }

    override fun bind(memo: Memo) {
        // Throws ClassCastException if the memo is not a FileMemo.
        this.fileMemo = memo as FileMemo
        setMemoContent()
    }

    private fun setMemoContent() {
        setRecipientText()
        initializeWidgets()
    }

    private fun setRecipientText() {
        // Saved memos show the device template with no email; every other status fills the
        // template with the recipient email and passes it through formatRecipientText.
        if (fileMemo.syncStatus == MemoEntity.Companion.QueueStatus.SAVED) {
            val text = context.getString(R.string.queue_photo_memo_device_template)
            findViewById<TextView>(R.id.recipientText).text = text
        } else {
            val email = fileMemo.recipientEmail
            val text = context.getString(R.string.queue_photo_memo_recipient_template, email)
            findViewById<TextView>(R.id.recipientText).text = formatRecipientText(text, email)
        }
    }

    private fun initializeWidgets() {
        // Posted so the width is read after layout; read earlier it could still be 0. Example:
        // width 680 gives 600 available, 600 / 6 = 100, minus 6dp (18px at density 3) = 82px per
        // thumbnail.
        findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).post {
            val imageSize = findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).width
            val availableSpace = imageSize - ADDITIONAL_SPACE_FACTOR
            // One slot more than the preview count, minus the spacing between images
            val imageWidth = ((availableSpace / (MAX_PHOTO_PREVIEWS + 1)) - 6.dpToPixel(context).toInt())

            findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).let {
                // Registers this row so thumbnail taps come back to photoPressed.
                it.setHandler(this)
                it.bind(fileMemo, imageWidth)
            }
        }
    }

    private fun expandView(path: String) {
        findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).let {
            it.visibility = GONE
        }

        findViewById<QueuePhotoMemoExpandedViewWidget>(R.id.queuePhotoMemoExpandedViewWidget).let {
            it.visibility = VISIBLE
        }

        findViewById<ImageView>(R.id.collapseArrow).let {
            it.visibility = VISIBLE
        }

        // The widget is made visible first, so a layout pass can give it a width before this block
        // runs.
        findViewById<QueuePhotoMemoExpandedViewWidget>(R.id.queuePhotoMemoExpandedViewWidget).post {
            val imageSize =
                findViewById<QueuePhotoMemoExpandedViewWidget>(R.id.queuePhotoMemoExpandedViewWidget)
                    .width

            val availableSpace = imageSize - ADDITIONAL_SPACE_FACTOR
            // Splits by 5 rather than 6, so expanded thumbnails are larger: 680 gives 600 / 5 =
            // 120, minus 18 = 102px.
            val imageWidth =
                ((availableSpace / MAX_PHOTO_PREVIEWS) - 6.dpToPixel(context).toInt())

            findViewById<QueuePhotoMemoExpandedViewWidget>(R.id.queuePhotoMemoExpandedViewWidget).let {
                it.bind(fileMemo, imageWidth)
                // Selection is applied after bind, so it marks the freshly bound images.
                it.setSelected(path)
            }
        }
    }

    private fun collapseView() {
        findViewById<QueuePhotoMemoExpandedViewWidget>(R.id.queuePhotoMemoExpandedViewWidget).let {
            it.visibility = GONE
        }

        findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).let {
            it.visibility = VISIBLE
        }

        findViewById<ImageView>(R.id.collapseArrow).let {
            it.visibility = GONE
        }

        findViewById<QueuePhotoMemoExpandedViewWidget>(R.id.queuePhotoMemoExpandedViewWidget).let {
            // Clears the highlight left by the last expansion; the next expansion binds again and
            // selects its own path.
            it.unSelectAll()
        }
    }

    override fun photoPressed(path: String) {
        expandView(path)
    }
}
