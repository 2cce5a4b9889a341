/*
 * Builds the MEMO_SEND_VTT analytics event with one int parameter: the VTT memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSendVttEventData(private val totalVttMemos: Int) : AnalyticsEventData {
    override val eventName: String = "MEMO_SEND_VTT"

    override fun createBundle(): Bundle = Bundle().also {
            // The key string matches the VTT save and reminder events.
            it.putInt(KEY_TOTAL_VTT_MEMOS, totalVttMemos)
        }

    companion object {
        const val KEY_TOTAL_VTT_MEMOS = "total_vtt_memos"
    }
}
