/*
 * Builds the MEMO_REMINDER_VTT analytics event with one int parameter: the VTT memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoReminderVttEventData(private val totalVttMemos: Int) : AnalyticsEventData {
    override val eventName: String = "MEMO_REMINDER_VTT"

    override fun createBundle(): Bundle = Bundle().apply {
            // The key string matches the one in MemoSaveVttEventData and MemoSendVttEventData.
            putInt(KEY_TOTAL_VTT_MEMOS, totalVttMemos)
        }

    companion object {
        const val KEY_TOTAL_VTT_MEMOS = "total_vtt_memos"
    }
}
