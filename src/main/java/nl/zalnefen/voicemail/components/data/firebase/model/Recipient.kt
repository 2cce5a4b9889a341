/*
 * Recipient record filled by Firebase through its @PropertyName setters, and rebuilt from a
 * wearable DataMap. toModel reads the recipients list written by dataMapArray and copies each
 * entry onto a fresh Recipient, key by key.
 */
package nl.zalnefen.voicemail.components.data.firebase.model

import com.google.android.gms.wearable.DataMap
import com.google.firebase.database.PropertyName

import java.io.Serializable

data class Recipient(
    @set:FirebaseKey
    var id: String? = null,
    @set:PropertyName("email") var email: String? = null,
    @set:PropertyName("external") var external: Boolean? = null,
    @set:PropertyName("useCount") var useCount: Int? = null,
    @set:PropertyName("verified") var verified: Boolean? = null,
    @set:PropertyName("order") var order: Int = UNASSIGNED_ORDER,
    @set:PropertyName("subscriptionToken") var subscriptionToken: String? = null,
    var main: Boolean? = false
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var isSubscribed = false

    companion object {
        /**
         * Default order meaning no position has been set.
         */
        private const val UNASSIGNED_ORDER = -1

        /**
         * Key names must match those written by dataMapArray; the timestamp entry is not read
         * back.
         */
        fun toModel(dataMap: DataMap): List<Recipient> {
            return dataMap
                .getDataMapArrayList("recipients")
                .map {
                    Recipient().apply {
                        id = it.getString("id")
                        email = it.getString("email")
                        // Nullable Booleans come back non-null here, so a null stored as false
                        // returns as false.
                        external = it.getBoolean("external")
                        useCount = it.getInt("useCount")
                        verified = it.getBoolean("verified")
                        main = it.getBoolean("main")
                        order = it.getInt("order")
                        subscriptionToken = it.getString("subscriptionToken")
                    }
                }
        }
    }
}
