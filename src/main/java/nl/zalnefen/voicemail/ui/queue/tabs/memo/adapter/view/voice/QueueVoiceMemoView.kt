/*
 * Shows one queued voice memo as a swipeable row. Its layout is inflated on construction. bind
 * casts the memo, sets up the embedded audio player widget with that memo, the shared
 * AudioPlayerHelper and this view as its handler, and then fills in the recipient line. As the
 * player's handler, the view passes disable and enable swipe requests on to the base class's
 * swiping toggles.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.voice

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zerobranch.layout.SwipeLayout
import java.io.File
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.audio.player.AudioPlayerHelper
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base.QueueFileMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.QueueActionsViewWidget
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.voice.QueueAudioPlayerWidget

class QueueVoiceMemoView(context: Context, private val audioPlayerHelper: AudioPlayerHelper) : QueueFileMemoView(context),
        QueueAudioPlayerWidget.QueueAudioPlayerWidgetHandler {

    /**
     * Assigned only in bind, so fileExists and the widget setup must run after bind.
     */
    private lateinit var fileMemo: FileMemo

    /**
     * Lazy, so findViewById runs on first access, which comes after init has inflated the layout
     * that holds these views.
     */
    override val swipeLayout: SwipeLayout by lazy { findViewById<SwipeLayout>(R.id.swipeLayout) }
    override val showOptions: ImageView by lazy { findViewById<ImageView>(R.id.showOptions) }
    override val hideOptions: ImageView by lazy { findViewById<ImageView>(R.id.hideOptions) }
    override val coloredLine: View by lazy { findViewById<View>(R.id.coloredLine) }

    override val tvDate: TextView by lazy { findViewById<TextView>(R.id.tv_date) }
    override val queueActionsViewWidget: QueueActionsViewWidget by lazy { findViewById<QueueActionsViewWidget>(R.id.queueActionsViewWidget) }

    init {
        View.inflate(context, R.layout.view_queue_voice_memo, this)
    }

    /**
     * Checks only the first path. An empty paths list throws IndexOutOfBoundsException.
     */
    override fun fileExists() = File(fileMemo.paths[0]).exists()

    override fun bind(memo: Memo) {
        // Any Memo that is not a FileMemo throws ClassCastException here. This assignment must
        // come before the two calls below, because both read fileMemo.
        fileMemo = memo as FileMemo
        initializeWidgets()
        setRecipientText()
    }

    private fun initializeWidgets() {
        // The player is given its memo, helper and handler before its own bind() runs, so that
        // bind sees all three.
        findViewById<QueueAudioPlayerWidget>(R.id.queueAudioPlayerWidget).apply {
            setFileMemo(fileMemo)
            setAudioPlayerHelper(audioPlayerHelper)
            setHandler(this@QueueVoiceMemoView)
        }.bind()
    }

    private fun setRecipientText() {
        // A SAVED memo gets the device template with no email. Any other status gets the recipient
        // template filled with the email, and formatRecipientText receives both the full text and
        // the email.
        if (fileMemo.syncStatus == MemoEntity.Companion.QueueStatus.SAVED) {
            val fullText = context.getString(R.string.queue_voice_memo_device_template)
            findViewById<TextView>(R.id.recipientText).text = fullText
        } else {
            val emailText = fileMemo.recipientEmail
            val fullText = context.getString(R.string.queue_voice_memo_recipient_template, emailText)
            findViewById<TextView>(R.id.recipientText).text = formatRecipientText(fullText, emailText)
        }
    }

    /**
     * These are callbacks from the audio player widget through the handler interface.
     */
    override fun disableSwipeLayout() {
        disableSwiping()
    }

    override fun enableSwipeLayout() {
        enableSwiping()
    }
}
