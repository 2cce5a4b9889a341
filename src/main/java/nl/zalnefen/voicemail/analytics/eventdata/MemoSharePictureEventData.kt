/*
 * Builds the MEMO_SHARE_PICTURE analytics event from four constructor values, writing three ints
 * and one string into a new Bundle on each call.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSharePictureEventData(
    private val totalPictureMemos: Int,
    private val pictureCount: Int,
    private val totalShares: Int,
    private val shareChannel: String
) : AnalyticsEventData {
    override val eventName: String = "MEMO_SHARE_PICTURE"

    /**
     * The puts run in a different order from the constructor parameters; Bundle values are looked
     * up by key, so the order does not change what is logged.
     */
    override fun createBundle(): Bundle = Bundle().also {
            it.putInt(KEY_TOTAL_PICTURE_MEMOS, totalPictureMemos)
            // shareChannel is the only string parameter and is written unchanged.
            it.putString(KEY_SHARE_CHANNEL, shareChannel)
            it.putInt(KEY_TOTAL_SHARES, totalShares)
            it.putInt(KEY_PICTURE_COUNT, pictureCount)
        }

    companion object {
        const val KEY_TOTAL_PICTURE_MEMOS = "total_picture_memos"
        const val KEY_SHARE_CHANNEL = "share_channel"
        const val KEY_TOTAL_SHARES = "total_shares"
        const val KEY_PICTURE_COUNT = "picture_count"
    }
}
