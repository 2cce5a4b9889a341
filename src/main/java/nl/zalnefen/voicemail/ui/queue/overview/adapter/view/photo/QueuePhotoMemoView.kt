/*
 * Shows one queued photo memo as a row, inflating its layout on construction and finding the views
 * the base class needs the first time each is used. bind casts the model to a FileMemo and fills
 * in the title and recipient text. After layout, it sizes the photo thumbnails from the measured
 * width of the small widget. Row clicks, widget clicks and photo taps all go to listener.editMemo,
 * and a photo tap also passes that photo's path.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.photo

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import java.io.File

import timber.log.Timber

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueFileMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.photo.QueuePhotoMemoSmallViewWidget
import nl.zalnefen.voicemail.utils.getMemoTitleText
import nl.zalnefen.voicemail.utils.getRecipientAndActionText
import nl.zalnefen.voicemail.utils.ui.dpToPixel

class QueuePhotoMemoView(
    context: Context,
    checkBoxListener: QueueMemoAdapter.CheckBoxListener,
    isUserAnonymouslyLoggedIn: Boolean
) : QueueFileMemoView(context, checkBoxListener, isUserAnonymouslyLoggedIn),
    QueuePhotoMemoSmallViewWidget.QueuePhotoMemoUnexpandedViewWidgetHandler {

    override val coloredLine by lazy { findViewById<View>(R.id.coloredLine) }

    override val tvDate by lazy { findViewById<TextView>(R.id.tvDate) }

    override val syncStatus by lazy { findViewById<TextView>(R.id.syncStatus) }

    override val rootItemView by lazy { findViewById<View>(R.id.photoItemRoot) }

    override val checkBox by lazy { findViewById<CheckBox>(R.id.checkBox) }

    override val shareIcon by lazy { findViewById<ImageView>(R.id.shareIcon) }

    private lateinit var fileMemo: FileMemo

    init {
        inflate(context, R.layout.view_overview_photo_memo, this)
    }

    /**
     * True only when every path exists on disk, so a memo with no paths counts as existing.
     */
    override fun fileExists(): Boolean = fileMemo.paths.none { !File(it).exists() }

    /**
     * Any model that is not a FileMemo throws here; listener is already set by the base bind when
     * these click actions run.
     */
    override fun bind(overviewModel: OverviewModel) {
        fileMemo = overviewModel as FileMemo
        setMemoContent()
        setOnClickListener { listener.editMemo(overviewModel.id) }
    }

    private fun setMemoContent() {
        setTitleText()
        setRecipientText()
        initializeWidgets()
    }

    private fun setTitleText() {
        val title = (fileMemo as Memo).getMemoTitleText(context)
        val memoTypeText = findViewById<TextView>(R.id.memoTypeText)
        memoTypeText.text = title
    }

    private fun setRecipientText() {
        val toText = findViewById<TextView>(R.id.recipientText)
        toText.text = (fileMemo as OverviewModel).getRecipientAndActionText(context)
    }

    private fun initializeWidgets() {
        // Posting waits until layout, because the widget's width is 0 before it is measured.
        findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).post {
            val smallViewWidget = findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget)
            val widgetWidth = smallViewWidget.width
            // Example: a widget 1200 pixels wide gives (1200 - 200) / 5 = 200 pixels per item
            // before the 6-unit margin below is taken off.
            val itemWidth = (widgetWidth - ADDITIONAL_SPACE_FACTOR) / 5
            val photoWidth = itemWidth - 6.dpToPixel(context).toInt()
            // Registering this view routes photo taps to photoPressed.
            smallViewWidget.setHandler(this)
            smallViewWidget.bind(fileMemo, photoWidth)
            findViewById<QueuePhotoMemoSmallViewWidget>(R.id.queuePhotoMemoSmallViewWidget).setOnClickListener {
                Timber.e("")
                listener.editMemo(fileMemo.id)
            }
        }
    }

    /**
     * Opens the editor on this memo, focused on the tapped photo's path.
     */
    override fun photoPressed(path: String) {
        listener.editMemo(fileMemo.id, path)
    }

    companion object {
        const val ADDITIONAL_SPACE_FACTOR = 200
        const val ROW_COUNT = 2
        const val MAX_PHOTO_PREVIEWS = 10
    }
}
