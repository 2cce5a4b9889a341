/*
 * Enumerates the states a memo's queue entry can hold.
 */
package nl.zalnefen.voicemail.data.model.overview

enum class QueueStatus {
    SYNCED,
    PENDING,
    SENT_PENDING_EDIT,
    SAVED,
    SAVED_UNTIL_LOGGED_IN,
    REMINDER,
    SHARED;

    /**
     * Sending states collapse to "sent" and both saved states to "saved", so logs lose that finer
     * detail.
     */
    val firebaseEventLogName: String
        get() = when (this) {
            SYNCED, PENDING, SENT_PENDING_EDIT -> "sent"
            SAVED, SAVED_UNTIL_LOGGED_IN -> "saved"
            REMINDER -> "reminder"
            SHARED -> "shared"
        }
}
