/*
 * Maps the Firebase Recipient model to and from the local RecipientEntity row, replacing missing
 * Recipient values with defaults on the way in.
 */
package nl.zalnefen.voicemail.data.converter

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import org.threeten.bp.OffsetDateTime

class RecipientConverter : Converter<Recipient, RecipientEntity> {
    /**
     * A null email becomes an empty string, and a null verified, external or main becomes false.
     * createdAt is the time of this call rather than a value from the recipient, and shouldDelete
     * starts as false.
     */
    override fun convert(original: Recipient) = RecipientEntity(
            original.email ?: "",
            original.verified ?: false,
            true,
            external = original.external ?: false,
            main = original.main ?: false,
            createdAt = OffsetDateTime.now(),
            order = original.order,
            subscriptionToken = original.subscriptionToken.orEmpty(),
            isSubscribed = original.isSubscribed,
            shouldDelete = false)

    /**
     * The first and fourth arguments are always null, and isSubscribed is set after construction.
     */
    override fun convertBack(converted: RecipientEntity) = Recipient(
            null,
            converted.email,
            converted.external,
            null,
            verified = converted.verified,
            order = converted.order,
            subscriptionToken = converted.subscriptionToken,
            main = converted.main).apply { isSubscribed = converted.isSubscribed }
}
