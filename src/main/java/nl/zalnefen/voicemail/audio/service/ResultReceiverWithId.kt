/*
 * Wraps a ResultReceiver with a string id whose equality and hash use only the id, ignoring the
 * receiver.
 */
package nl.zalnefen.voicemail.audio.service

import android.os.ResultReceiver

data class ResultReceiverWithId(val receiver: ResultReceiver, val id: String) {
    override fun equals(other: Any?): Boolean {
        return (other as? ResultReceiverWithId)?.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
