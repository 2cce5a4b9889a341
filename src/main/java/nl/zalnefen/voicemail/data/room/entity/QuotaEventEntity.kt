/*
 * Room row for a quota event whose id the caller supplies, since autoGenerate is false.
 */
package nl.zalnefen.voicemail.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import nl.zalnefen.voicemail.data.model.overview.QueueStatus

@Entity
data class QuotaEventEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Long,
    val millis: Long,
    val type: String,
    var quotaSyncStatus: MemoEntity.Companion.QuotaSyncStatus = MemoEntity.Companion.QuotaSyncStatus.PENDING,
    var queueStatus: QueueStatus,
    val isPro: Boolean
) {
    /**
     * Equality looks only at id, so copies that differ in status or type still match and collapse
     * in sets.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else this.id == (other as QuotaEventEntity).id
    }


    override fun hashCode(): Int {
        return id.hashCode()
    }
}
