/*
 * Fills the voice-to-text memo row with the voice-to-text icon and a recipient line. The branching
 * is the same as in the text memo row, but with the voice-to-text string templates.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.text

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.room.entity.MemoEntity

/**
 * Extension of the [QueueBaseTextMemoView] to display voice-to-text memos.
 */
class QueueVoiceToTextMemoView(context: Context) : QueueBaseTextMemoView(context) {

    override fun setLeftIcon() {
        findViewById<ImageView>(R.id.leftIcon).setImageResource(R.drawable.ic_voice_to_text_active)
    }

    /**
     * When the status is SAVED, the line takes the voice-to-text device string. Otherwise the
     * email goes into the voice-to-text recipient template.
     */
    override fun setRecipientText() {
        if (textMemo.syncStatus == MemoEntity.Companion.QueueStatus.SAVED) {
            val text = context.getString(R.string.queue_vtt_memo_device_template)
            findViewById<TextView>(R.id.recipientText).text = text
        } else {
            val recipient = textMemo.recipientEmail
            val text = context.getString(R.string.queue_vtt_memo_recipient_template, recipient)
            // The raw recipient is passed again together with the filled text.
            findViewById<TextView>(R.id.recipientText).text = formatRecipientText(text, recipient)
        }
    }
}
