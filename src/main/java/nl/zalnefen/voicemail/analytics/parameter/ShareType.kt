/*
 * Analytics share types, with fromMemoOrigin turning a memo origin code into one of them.
 */
package nl.zalnefen.voicemail.analytics.parameter

import nl.zalnefen.voicemail.data.model.Memo

import timber.log.Timber

enum class ShareType {
    VOICE,
    VTT,
    TEXT,
    PICTURE,
    UNKNOWN;

    companion object {
        fun fromMemoOrigin(@Memo.Companion.Origin origin: Int): ShareType {
            return when (origin) {
                // Origins 0 to 3 map to TEXT, VTT, VOICE and PICTURE; any other code, such as 7,
                // is logged as an error and gives UNKNOWN.
                0 -> TEXT
                1 -> VTT
                2 -> VOICE
                3 -> PICTURE
                else -> {
                    Timber.e("No implementation found to convert origin $origin to a ShareType.")
                    UNKNOWN
                }
            }
        }
    }
}
