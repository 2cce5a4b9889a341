/*
 * Builds the MEMO_SAVE_PICTURE analytics event with two int parameters: the picture memo total and
 * the picture count.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class MemoSavePictureEventData(
    private val totalPhotoMemos: Int,
    private val pictureCount: Int
) : AnalyticsEventData {
    override val eventName: String = "MEMO_SAVE_PICTURE"

    override fun createBundle(): Bundle = Bundle().also {
            // The constructor's totalPhotoMemos is written under the key "total_picture_memos".
            it.putInt(KEY_TOTAL_PICTURE_MEMOS, totalPhotoMemos)
            it.putInt(KEY_PICTURE_COUNT, pictureCount)
        }

    companion object {
        const val KEY_TOTAL_PICTURE_MEMOS = "total_picture_memos"
        const val KEY_PICTURE_COUNT = "picture_count"
    }
}
