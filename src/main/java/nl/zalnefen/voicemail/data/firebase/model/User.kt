/*
 * Models a user record read from Firebase, with setters bound to database child names; the
 * companion holds child-key strings.
 */
package nl.zalnefen.voicemail.data.firebase.model

import com.google.firebase.database.PropertyName

import kotlin.collections.emptyMap

import nl.zalnefen.voicemail.components.data.firebase.model.FirebaseKey

data class User(

    @set:FirebaseKey
    var id: String? = null,

    @set:PropertyName(ACTIVE_SUBSCRIPTION)
    var activeSubscription: String? = null,

    @set:PropertyName("activeSubscriptionSkus")
    var activeSubscriptionSkus: Map<String, Boolean>? = emptyMap()
) {
    companion object {

        const val INVITED_USERS = "invitedUsers"

        /**
         * Also the PropertyName of activeSubscription, so changing this string changes which
         * database child fills that property.
         */
        const val ACTIVE_SUBSCRIPTION = "activeSubscription"
        const val TERMS = "terms"
        const val USED_TRIAL = "usedTrial"
        const val VERSION = "version"
    }
}
