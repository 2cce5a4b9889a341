/*
 * Holds one overview item: every memo field plus calendar fields for an event id, alert time and
 * receiving account. A MemoEntity becomes one through the secondary constructor, which copies each
 * shared field and leaves the calendar fields null. Unlike MemoEntity, equality and hashing here
 * cover every property. Two items with the same id are therefore unequal once any field differs,
 * such as syncStatus or failedSyncCount.
 */
package nl.zalnefen.voicemail.data.room.entity

import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import org.threeten.bp.OffsetDateTime

/**
 * Every field after createdAt has a default, so callers need only id, text, file, origin and
 * createdAt. Origin and startedSyncTimeStamp are nullable here although MemoEntity requires them.
 */
data class OverviewEntity(
        val id: Long,
        val text: String?,
        val file: List<String>?,
        @Memo.Companion.Origin val origin: Int?,
        val createdAt: OffsetDateTime,
        val recipientEmail: String? = null,
        val duration: Int? = null,
        var syncStatus: QueueStatus = QueueStatus.PENDING,
        var failedSyncCount: Int = 0,
        var startedSyncTimeStamp: Long? = null,
        val quickSend: Boolean = false,
        val autoSend: Boolean = false,
        val mainRecipient: Boolean = false,
        val wearMemo: Boolean = false,
        val calendarEventId: Long? = null,
        val alertTime: OffsetDateTime? = null,
        val receivingCalendarAccount: String? = null,
        val entityTitle: String? = null,
        val firebaseId: String? = null,

        ) {

    /**
     * Arguments are passed by position, so their order must match the primary constructor. The
     * three nulls fill calendarEventId, alertTime and receivingCalendarAccount, which MemoEntity
     * has no values for. Reordering or inserting a property in the primary constructor would shift
     * these values into the wrong fields.
     */
    constructor(memoEntity: MemoEntity) : this(
            memoEntity.id,
            memoEntity.text,
            memoEntity.file,
            memoEntity.origin,
            memoEntity.createdAt,
            memoEntity.recipientEmail,
            memoEntity.duration,
            memoEntity.syncStatus,
            memoEntity.failedSyncCount,
            memoEntity.startedSyncTimeStamp,
            memoEntity.quickSend,
            memoEntity.autoSend,
            memoEntity.mainRecipient,
            memoEntity.wearMemo,
            null,
            null,
            null,
            memoEntity.entityTitle,
            memoEntity.firebaseId
    )

    /**
     * Compares all nineteen properties in declaration order and returns at the first mismatch. Any
     * change to one memo's sync state, title or calendar data therefore makes the old and new
     * items unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OverviewEntity) return false

        if (id != other.id) return false
        if (text != other.text) return false
        if (file != other.file) return false
        if (origin != other.origin) return false
        if (createdAt != other.createdAt) return false
        if (recipientEmail != other.recipientEmail) return false
        if (duration != other.duration) return false
        if (syncStatus != other.syncStatus) return false
        if (failedSyncCount != other.failedSyncCount) return false
        if (startedSyncTimeStamp != other.startedSyncTimeStamp) return false
        if (quickSend != other.quickSend) return false
        if (autoSend != other.autoSend) return false
        if (mainRecipient != other.mainRecipient) return false
        if (wearMemo != other.wearMemo) return false
        if (calendarEventId != other.calendarEventId) return false
        if (alertTime != other.alertTime) return false
        if (receivingCalendarAccount != other.receivingCalendarAccount) return false
        if (entityTitle != other.entityTitle) return false
        if (firebaseId != other.firebaseId) return false

        return true
    }

    /**
     * Folds the same properties as equals with the usual multiply-by-31 step. A null adds 0, a
     * boolean adds 1 or 0, and failedSyncCount adds its own value. Example: with id 5 and text
     * null, the result goes 5, then 31*5+0 = 155.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (file?.hashCode() ?: 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (recipientEmail?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + syncStatus.hashCode()
        result = 31 * result + failedSyncCount
        result = 31 * result + (startedSyncTimeStamp?.hashCode() ?: 0)
        result = 31 * result + (if (quickSend) 1 else 0)
        result = 31 * result + (if (autoSend) 1 else 0)
        result = 31 * result + (if (mainRecipient) 1 else 0)
        result = 31 * result + (if (wearMemo) 1 else 0)
        result = 31 * result + (calendarEventId?.hashCode() ?: 0)
        result = 31 * result + (alertTime?.hashCode() ?: 0)
        result = 31 * result + (receivingCalendarAccount?.hashCode() ?: 0)
        result = 31 * result + (entityTitle?.hashCode() ?: 0)
        result = 31 * result + (firebaseId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, including the three calendar fields that MemoEntity's string lacks.
     */
    override fun toString(): String {
        return "OverviewEntity(id=$id, text=$text, file=$file, origin=$origin, createdAt=$createdAt, recipientEmail=$recipientEmail, duration=$duration, syncStatus=$syncStatus, failedSyncCount=$failedSyncCount, startedSyncTimeStamp=$startedSyncTimeStamp, quickSend=$quickSend, autoSend=$autoSend, mainRecipient=$mainRecipient, wearMemo=$wearMemo, calendarEventId=$calendarEventId, alertTime=$alertTime, receivingCalendarAccount=$receivingCalendarAccount, entityTitle=$entityTitle, firebaseId=$firebaseId)"
    }
}
