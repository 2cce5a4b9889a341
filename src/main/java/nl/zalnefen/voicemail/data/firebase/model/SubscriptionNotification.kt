/*
 * Models a subscription notification record read from Firebase, with each setter bound to its
 * database child name.
 */
package nl.zalnefen.voicemail.data.firebase.model

import com.google.firebase.database.PropertyName

import nl.zalnefen.voicemail.components.data.firebase.model.FirebaseKey

/**
 * Defaults on every property give Kotlin a no-argument constructor, which Firebase needs to build
 * the object.
 */
data class SubscriptionNotification(

    @set:FirebaseKey
    var id: String? = null,

    @set:PropertyName("email")
    var email: String? = null,

    @set:PropertyName("resubscribed")
    var resubscribed: Boolean = false,

    @set:PropertyName("updatedAt")
    var updatedAt: Long? = null,

    @set:PropertyName("wasDisplayed")
    var wasDisplayed: Boolean = false
)
