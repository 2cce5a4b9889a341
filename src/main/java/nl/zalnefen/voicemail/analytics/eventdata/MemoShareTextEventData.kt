/*
 * Builds the MEMO_SHARE_TEXT analytics event with three parameters: the text memo total, the share
 * channel string and the share count.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoShareTextEventData(
    private val totalTextMemos: Int,
    private val shareChannel: String,
    private val totalShares: Int,
) : AnalyticsEventData {
    override val eventName: String = "MEMO_SHARE_TEXT"

    override fun createBundle(): Bundle = Bundle().also {
            // Each key is written once per call into a new Bundle; the channel and total-shares
            // keys match those of the picture share event.
            it.putInt(KEY_TOTAL_TEXT_MEMOS, totalTextMemos)
            it.putString(KEY_SHARE_CHANNEL, shareChannel)
            it.putInt(KEY_TOTAL_SHARES, totalShares)
        }

    companion object {
        const val KEY_TOTAL_TEXT_MEMOS = "total_text_memos"
        const val KEY_SHARE_CHANNEL = "share_channel"
        const val KEY_TOTAL_SHARES = "total_shares"
    }
}
