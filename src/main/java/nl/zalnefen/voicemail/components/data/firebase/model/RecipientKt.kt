/*
 * Turns a recipient list into one DataMap holding a recipients list of per-recipient DataMaps,
 * using the keys Recipient.toModel reads.
 */
@file:JvmName("RecipientKt")

package nl.zalnefen.voicemail.components.data.firebase.model

import com.google.android.gms.wearable.DataMap

import java.util.ArrayList

fun List<Recipient>.dataMapArray(): DataMap {
    val dataMapArray = map {
        DataMap().apply {
            putString("id", it.id)
            putString("email", it.email)
            // Null fields are written as false or 0, since these primitives cannot hold null.
            putBoolean("external", it.external ?: false)
            putInt("useCount", it.useCount ?: 0)
            putBoolean("verified", it.verified ?: false)
            putBoolean("main", it.main ?: false)
            putInt("order", it.order)
            putString("subscriptionToken", it.subscriptionToken)
            // Stamped per call, so two calls give different maps even for identical recipients.
            putLong("timestamp", System.currentTimeMillis())
        }
    }
    return DataMap().apply {
        // Copied into an ArrayList, the type putDataMapArrayList accepts.
        putDataMapArrayList("recipients", ArrayList(dataMapArray))
    }
}
