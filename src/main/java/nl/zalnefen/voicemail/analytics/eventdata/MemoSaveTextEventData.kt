/*
 * Builds the MEMO_SAVE_TEXT analytics event with one int parameter: the text memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSaveTextEventData(private val totalTextMemos: Int) : AnalyticsEventData {
    override val eventName: String = "MEMO_SAVE_TEXT"

    /**
     * also hands the new Bundle in as it, runs the put, and returns that same Bundle.
     */
    override fun createBundle(): Bundle = Bundle().also {
            it.putInt(KEY_TOTAL_TEXT_MEMOS, totalTextMemos)
        }

    companion object {
        const val KEY_TOTAL_TEXT_MEMOS = "total_text_memos"
    }
}
