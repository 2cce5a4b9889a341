/*
 * Reports that a text memo was started, carrying only the text-memo count passed in, which
 * createBundle stores as an Int under total_text_memos.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoStartText(
    private val totalTextMemos: Int,
) : AnalyticsEventData {
    override val eventName: String = "MEMO_START_TEXT"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(KEY_TOTAL_TEXT_MEMOS, totalTextMemos)
        return bundle
    }

    companion object {
        const val KEY_TOTAL_TEXT_MEMOS = "total_text_memos"
    }
}
