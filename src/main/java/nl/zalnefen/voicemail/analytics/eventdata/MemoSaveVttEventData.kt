/*
 * Builds the analytics event for a saved VTT memo with one int parameter: the VTT memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSaveVttEventData(private val totalVttMemos: Int) : AnalyticsEventData {
    /**
     * Queries on this event must match the string MEMO_SAVED_VTT exactly.
     */
    override val eventName: String = "MEMO_SAVED_VTT"

    override fun createBundle(): Bundle = Bundle().also {
            it.putInt(KEY_TOTAL_VTT_MEMOS, totalVttMemos)
        }

    companion object {
        const val KEY_TOTAL_VTT_MEMOS = "total_vtt_memos"
    }
}
