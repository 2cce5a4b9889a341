package nl.zalnefen.voicemail.components.wearable.models

import com.google.android.gms.wearable.DataMap

/**
 * A model to send a v2t recording.
 *
 * @property recipientEmail = the email of the memo recipient.
 * @property mainRecipient = the flag to set the recipient type.
 * @property textMemo = the resulted text.
 */
class VoiceToTextMemo(
    val recipientEmail: String,
    val mainRecipient: Boolean,
    val textMemo: String
) {
    companion object {
        /**
         * Create a model from a data map.
         *
         * @param map the map to fill the model with.
         * @return the data model based on the map.
         */
        fun toModel(map: DataMap): VoiceToTextMemo {
            // Keys mirror dataMap below. No timestamp is written, so two identical memos sent in
            // turn yield the same map.
            val recipientEmail = map.getString("recipientEmail")
            // An absent mainRecipient reads as false, the same as an explicit false.
            val mainRecipient = map.getBoolean("mainRecipient")
            val textMemo = map.getString("textMemo")

            return VoiceToTextMemo(
                recipientEmail,
                mainRecipient,
                textMemo
            )
        }
    }
}

/**
 * Convert voice v2t model to a data map.
 *
 * @return the map based on the data model.
 */
fun VoiceToTextMemo.dataMap(): DataMap =
    DataMap().apply {
        putString("recipientEmail", recipientEmail)
        putBoolean("mainRecipient", mainRecipient)
        putString("textMemo", textMemo)
    }
