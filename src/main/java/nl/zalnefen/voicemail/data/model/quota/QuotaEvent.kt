/*
 * Holds one quota-counting record for a memo, built from a memo, from shared content, or back from
 * its stored entity row.
 */
package nl.zalnefen.voicemail.data.model.quota

import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.Memo.Companion.toMemoType
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.room.entity.MemoEntity.Companion.QuotaSyncStatus
import nl.zalnefen.voicemail.data.room.entity.QuotaEventEntity

data class QuotaEvent(
    val id: Long,
    val createdAtMillis: Long,
    val type: String,
    var quotaSyncStatus: QuotaSyncStatus,
    val queueStatus: QueueStatus,
    val isPro: Boolean,
) {
    /**
     * Copies id, type and queue status from the memo and converts its creation time to epoch
     * milliseconds.
     */
    constructor(memo: Memo, isPro: Boolean) : this(
        id = memo.id,
        createdAtMillis = memo.createdAt.toInstant().toEpochMilli(),
        type = memo.memoType.value,
        quotaSyncStatus = QuotaSyncStatus.PENDING,
        queueStatus = memo.syncStatus,
        isPro = isPro
    )

    /**
     * Shared content is always recorded as SHARED whatever its origin, and its type comes from the
     * origin code via toMemoType.
     */
    constructor(shareMemoData: ShareMemoData, isPro: Boolean) : this(
        id = shareMemoData.id,
        createdAtMillis = shareMemoData.createdAt.toInstant().toEpochMilli(),
        type = shareMemoData.memoOrigin.toMemoType().value,
        quotaSyncStatus = QuotaSyncStatus.PENDING,
        queueStatus = QueueStatus.SHARED,
        isPro = isPro
    )

    /**
     * Copies a stored row field for field, so its saved status is kept rather than reset to
     * PENDING.
     */
    constructor(quotaEventEntity: QuotaEventEntity) : this(
        id = quotaEventEntity.id,
        createdAtMillis = quotaEventEntity.millis,
        type = quotaEventEntity.type,
        quotaSyncStatus = quotaEventEntity.quotaSyncStatus,
        queueStatus = quotaEventEntity.queueStatus,
        isPro = quotaEventEntity.isPro
    )
}
