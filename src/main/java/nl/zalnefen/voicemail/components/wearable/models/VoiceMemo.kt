package nl.zalnefen.voicemail.components.wearable.models

import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataMap

/**
 * A model to send a voice memo.
 *
 * @property recipientEmail = the email of the memo recipient.
 * @property mainRecipient = the flag to set the recipient type.
 * @property audioAsset = the audio recording itself.
 * @property action = the action that goes with the memo.
 */
class VoiceMemo(
    val recipientEmail: String,
    val mainRecipient: Boolean,
    val audioAsset: Asset,
    val action: String
) {
    companion object {
        /**
         * Create a model from a data map.
         *
         * @param map the map to fill the model with.
         * @return the data model based on the map.
         */
        fun toModel(map: DataMap): VoiceMemo {
            val recipientEmail = map.getString("recipientEmail")
            // An absent mainRecipient reads as false, the same as an explicit false.
            val mainRecipient = map.getBoolean("mainRecipient")
            // The asset carries a reference, not the audio; the receiver opens its bytes
            // separately through the data client.
            val audioAsset = map.getAsset("audioAsset")
            val action = map.getString("action")

            return VoiceMemo(
                recipientEmail,
                mainRecipient,
                audioAsset,
                action
            )
        }
    }
}

/**
 * Convert voice memo model to a data map.
 *
 * @return the map based on the data model.
 */
fun VoiceMemo.dataMap(): DataMap =
    DataMap().apply {
        // Key names must stay in step with toModel on the receiving side.
        putString("recipientEmail", recipientEmail)
        putBoolean("mainRecipient", mainRecipient)
        putAsset("audioAsset", audioAsset)
        putString("action", action)
    }
