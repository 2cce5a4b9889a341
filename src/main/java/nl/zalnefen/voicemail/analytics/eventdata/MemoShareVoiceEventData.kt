/*
 * Describes a voice-memo share event: the constructor fixes two counts and a share channel, and
 * createBundle turns them into analytics parameters under the companion's keys.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoShareVoiceEventData(
    private val totalVoiceMemos: Int,
    private val shareChannel: String,
    private val totalShares: Int,
) : AnalyticsEventData {
    override val eventName: String = "MEMO_SHARE_VOICE"

    /**
     * Builds a new Bundle on every call, so changing a returned Bundle does not affect later
     * calls.
     */
    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(KEY_TOTAL_VOICE_MEMOS, totalVoiceMemos)
        bundle.putString(KEY_SHARE_CHANNEL, shareChannel)
        bundle.putInt(KEY_TOTAL_SHARES, totalShares)
        return bundle
    }

    companion object {
        const val KEY_TOTAL_VOICE_MEMOS = "total_voice_memos"
        const val KEY_SHARE_CHANNEL = "share_channel"
        const val KEY_TOTAL_SHARES = "total_shares"
    }
}
