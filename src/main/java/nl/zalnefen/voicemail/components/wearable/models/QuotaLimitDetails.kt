package nl.zalnefen.voicemail.components.wearable.models

import com.google.android.gms.wearable.DataMap

/**
 * A model which holds the quota count and if the user has a VoNo Pro
 * subscription or not.
 *
 */
class QuotaLimitDetails(
    private val memosPerDayCount: Int,
    private val memosSendCount: Int,
    private val isVoNoPro: Boolean
) {
    fun getMemosPerDayCount(): Int {
        return memosPerDayCount
    }

    fun getMemosSendCount(): Int {
        return memosSendCount
    }

    fun isVoNoPro(): Boolean {
        return isVoNoPro
    }

    companion object {
        /**
         * Create a model from a data map.
         *
         * @param map the map to fill the model with.
         * @return the data model based on the map.
         */
        fun toModel(map: DataMap): QuotaLimitDetails {
            // A missing key reads as 0 or false, so an absent count cannot be told apart from a
            // real zero.
            return QuotaLimitDetails(
                map.getInt("memosPerDayCount"),
                map.getInt("memosSendCount"),
                map.getBoolean("isVoNoPro")
            )
        }
    }
}

/**
 * Convert quota limit details model to a data map.
 *
 * @param forced overrule the previous sync by setting a new timestamp.
 * @return the map based on the data model.
 */
fun QuotaLimitDetails.dataMap(forced: Boolean): DataMap =
    DataMap().apply {
        putInt("memosPerDayCount", getMemosPerDayCount())
        putInt("memosSendCount", getMemosSendCount())
        putBoolean("isVoNoPro", isVoNoPro())

        // Identical counts would produce an identical data item; the timestamp forces it to
        // register as changed. toModel ignores it.
        if (forced) {
            putLong("timestamp", System.currentTimeMillis())
        }
    }
