/*
 * Fills the text memo row with a text icon and a recipient line. A SAVED memo shows a fixed device
 * string. Any other status inserts the recipient email into a template and passes the result to
 * formatRecipientText.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.text

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.room.entity.MemoEntity

/**
 * Extension of the [QueueBaseTextMemoView] to display text memos.
 */
class QueueTextMemoView(context: Context) : QueueBaseTextMemoView(context) {

    override fun setLeftIcon() {
        findViewById<ImageView>(R.id.leftIcon).setImageResource(R.drawable.ic_text_black_with_padding)
    }

    /**
     * Only the SAVED status selects the device text; every other status goes to the recipient
     * branch.
     */
    override fun setRecipientText() {
        if (textMemo.syncStatus == MemoEntity.Companion.QueueStatus.SAVED) {
            val text = context.getString(R.string.queue_text_memo_device_template)
            findViewById<TextView>(R.id.recipientText).text = text
        } else {
            val recipient = textMemo.recipientEmail
            val text = context.getString(R.string.queue_text_memo_recipient_template, recipient)
            // formatRecipientText receives both the filled string and the raw email.
            findViewById<TextView>(R.id.recipientText).text = formatRecipientText(text, recipient)
        }
    }
}
