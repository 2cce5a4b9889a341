/*
 * Builds the MEMO_SEND_VOICE analytics event with one int parameter: the voice memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSendVoiceEventData(private val totalVoiceMemos: Int) : AnalyticsEventData {
    override val eventName: String = "MEMO_SEND_VOICE"

    /**
     * also hands the new Bundle in as it, runs the put, and returns that same Bundle.
     */
    override fun createBundle(): Bundle = Bundle().also {
            it.putInt(KEY_TOTAL_VOICE_MEMOS, totalVoiceMemos)
        }

    companion object {
        const val KEY_TOTAL_VOICE_MEMOS = "total_voice_memos"
    }
}
