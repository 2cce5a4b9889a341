/*
 * Builds the MEMO_REMINDER_TEXT analytics event with one int parameter: the text memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoReminderTextEventData(private val totalTextMemos: Int) : AnalyticsEventData {
    override val eventName: String = "MEMO_REMINDER_TEXT"

    override fun createBundle(): Bundle = Bundle().apply {
            // The key string is the same one the text save, send and share events use.
            putInt(KEY_TOTAL_TEXT_MEMOS, totalTextMemos)
        }

    companion object {
        const val KEY_TOTAL_TEXT_MEMOS = "total_text_memos"
    }
}
