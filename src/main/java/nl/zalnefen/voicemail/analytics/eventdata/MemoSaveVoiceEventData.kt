/*
 * Builds the MEMO_SAVE_VOICE analytics event with one int parameter: the voice memo total.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSaveVoiceEventData(private val totalVoiceMemos: Int) : AnalyticsEventData {
    override val eventName: String = "MEMO_SAVE_VOICE"

    override fun createBundle(): Bundle = Bundle().also {
            it.putInt(KEY_TOTAL_VOICE_MEMOS, totalVoiceMemos)
        }

    companion object {
        /**
         * This key is the same as the one in MemoSendVoiceEventData.
         */
        const val KEY_TOTAL_VOICE_MEMOS = "total_voice_memos"
    }
}
