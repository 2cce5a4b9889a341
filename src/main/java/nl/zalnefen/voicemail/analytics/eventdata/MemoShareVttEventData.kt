/*
 * Describes a VTT-memo share event: the constructor fixes the memo count, share channel and share
 * total, and createBundle puts them into a Bundle under the companion's keys.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoShareVttEventData(
    private val totalVttMemos: Int,
    private val shareChannel: String,
    private val totalShares: Int,
) : AnalyticsEventData {
    override val eventName: String = "MEMO_SHARE_VTT"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(KEY_TOTAL_VTT_MEMOS, totalVttMemos)
        bundle.putString(KEY_SHARE_CHANNEL, shareChannel)
        bundle.putInt(KEY_TOTAL_SHARES, totalShares)
        return bundle
    }

    companion object {
        const val KEY_TOTAL_VTT_MEMOS = "total_vtt_memos"
        /**
         * Same key strings as the voice-memo share event, so both events report channel and share
         * total under matching parameter names.
         */
        const val KEY_SHARE_CHANNEL = "share_channel"
        const val KEY_TOTAL_SHARES = "total_shares"
    }
}
