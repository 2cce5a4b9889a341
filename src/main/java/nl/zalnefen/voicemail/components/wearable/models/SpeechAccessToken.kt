package nl.zalnefen.voicemail.components.wearable.models

import com.google.android.gms.wearable.DataMap

/**
 * A model to store the speech access token.
 *
 * @property token the access token itself.
 * @property expirationTime the expiration time of the token.
 */
class SpeechAccessToken(
    val token: String,
    val expirationTime: Long
) {
    companion object {
        /**
         * Create a model from a data map.
         *
         * @param map the map to fill the model with.
         * @return the data model based on the map.
         */
        fun toModel(map: DataMap): SpeechAccessToken {
            val token = map.getString("token")
            // A missing expirationTime reads as 0.
            val expirationTime = map.getLong("expirationTime")

            return SpeechAccessToken(
                token,
                expirationTime
            )
        }
    }
}

/**
 * Convert speech access token model to a data map.
 *
 * @return the map based on the data model.
 */
fun SpeechAccessToken.dataMap(): DataMap =
    DataMap().apply {
        // No timestamp is added, so sending the same token and expiry again yields an identical
        // map.
        putString("token", token)
        putLong("expirationTime", expirationTime)
    }
