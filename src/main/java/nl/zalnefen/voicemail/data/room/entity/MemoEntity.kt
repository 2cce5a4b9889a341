/*
 * Defines the Room table row for a memo: its text or file list, origin, recipient, creation time,
 * and the fields that track how its sync is going. Identity rests on the generated id alone.
 */
package nl.zalnefen.voicemail.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import org.threeten.bp.OffsetDateTime

@Entity
data class MemoEntity(
        @PrimaryKey(autoGenerate = true)
        var id: Long,
        val text: String?,
        val file: List<String>?,
        @Memo.Companion.Origin val origin: Int,
        val createdAt: OffsetDateTime,
        val recipientEmail: String,
        val duration: Int?,
        var syncStatus: QueueStatus = QueueStatus.PENDING,
        var failedSyncCount: Int,
        var startedSyncTimeStamp: Long,
        val quickSend: Boolean,
        val autoSend: Boolean,
        val mainRecipient: Boolean,
        val wearMemo: Boolean,
        val entityTitle: String?,
        val firebaseId: String?,
) {

    companion object {
        enum class QuotaSyncStatus {
            PENDING, SYNCED
        }
    }


    /**
     * Only the runtime class and id are compared, so two instances with the same id are equal
     * whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MemoEntity
        if (id != other.id) return false
        return true
    }

    /**
     * Hashes id alone, which matches equals, so a hashed collection keeps one instance per id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "MemoEntity(id=$id, text=$text, file=$file, origin=$origin, createdAt=$createdAt, recipientEmail=$recipientEmail, duration=$duration, syncStatus=$syncStatus, failedSyncCount=$failedSyncCount, startedSyncTimeStamp=$startedSyncTimeStamp, quickSend=$quickSend, autoSend=$autoSend, mainRecipient=$mainRecipient, wearMemo=$wearMemo, entityTitle=$entityTitle, firebaseId=$firebaseId)"
    }
}
