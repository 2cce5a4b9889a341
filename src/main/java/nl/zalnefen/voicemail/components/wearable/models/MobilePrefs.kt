package nl.zalnefen.voicemail.components.wearable.models

import com.google.android.gms.wearable.DataMap

/**
 * A model to store user preferences from the mobile device.
 *
 * @property preferredLanguage the preferred language of the user.
 * @property autoStart represents if the user has enabled the automatic-start setting.
 */
class MobilePrefs(
    val preferredLanguage: String,
    val autoStart: Boolean
) {
    companion object {
        /**
         * Create a model from a data map.
         *
         * @param map the map to fill the model with.
         * @return the data model based on the map.
         */
        fun toModel(map: DataMap): MobilePrefs {
            // Keys must match those written by dataMap; the timestamp is written only for forced
            // syncs and is never read back.
            val preferredLanguage = map.getString("preferredLanguage")
            val autoStart = map.getBoolean("autoStart")

            return MobilePrefs(
                preferredLanguage,
                autoStart
            )
        }
    }
}

/**
 * Convert mobile preferences model to a data map.
 *
 * @param forced overrule the previous sync by setting a new timestamp.
 * @return the map based on the data model.
 */
fun MobilePrefs.dataMap(forced: Boolean): DataMap =
    DataMap().apply {
        putString("preferredLanguage", preferredLanguage)
        putBoolean("autoStart", autoStart)
        if (forced) {
            // A fresh timestamp makes the map differ from the stored item, so receivers see a
            // change even when both preferences are unchanged.
            putLong("timestamp", System.currentTimeMillis())
        }
    }
