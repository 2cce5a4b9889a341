/*
 * Room row for one recipient keyed by email, holding verification, subscription and
 * pending-deletion flags; equality and hash cover every field, not just the key, so any change to
 * a var such as order alters both.
 */
package nl.zalnefen.voicemail.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.OffsetDateTime

@Entity
data class RecipientEntity(
    @PrimaryKey
    val email: String,
    val verified: Boolean,
    val emailSent: Boolean,
    val external: Boolean,
    val main: Boolean,
    val createdAt: OffsetDateTime,
    var order: Int,
    var subscriptionToken: String,
    var isSubscribed: Boolean,
    var shouldDelete: Boolean
) {

    /**
     * Two rows with the same email but a different order still compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientEntity) return false

        if (email != other.email) return false
        if (verified != other.verified) return false
        if (emailSent != other.emailSent) return false
        if (external != other.external) return false
        if (main != other.main) return false
        if (createdAt != other.createdAt) return false
        if (order != other.order) return false
        if (subscriptionToken != other.subscriptionToken) return false
        if (isSubscribed != other.isSubscribed) return false
        if (shouldDelete != other.shouldDelete) return false

        return true
    }


    // Booleans hash as 1 or 0
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field in the order equals
        // checks them, so a recipient kept in a hash set must not have its vars changed.
        var result = email.hashCode()
        result = 31 * result + (if (verified) 1 else 0)
        result = 31 * result + (if (emailSent) 1 else 0)
        result = 31 * result + (if (external) 1 else 0)
        result = 31 * result + (if (main) 1 else 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + order
        result = 31 * result + subscriptionToken.hashCode()
        result = 31 * result + (if (isSubscribed) 1 else 0)
        result = 31 * result + (if (shouldDelete) 1 else 0)
        return result
    }
}
