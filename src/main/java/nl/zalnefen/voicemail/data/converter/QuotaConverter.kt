/*
 * Maps a QuotaEvent to a QuotaEventEntity by passing six fields positionally, and maps back by
 * handing the whole entity to a QuotaEvent constructor.
 */
package nl.zalnefen.voicemail.data.converter

import nl.zalnefen.voicemail.data.model.quota.QuotaEvent
import nl.zalnefen.voicemail.data.room.entity.QuotaEventEntity

class QuotaConverter : Converter<QuotaEvent, QuotaEventEntity> {

    override fun convertBack(converted: QuotaEventEntity): QuotaEvent {
        return QuotaEvent(converted)
    }

    override fun convert(original: QuotaEvent): QuotaEventEntity {
        // The arguments are positional, so their order must match the QuotaEventEntity
        // constructor.
        return QuotaEventEntity(
            original.id,
            original.createdAtMillis,
            original.type,
            original.quotaSyncStatus,
            original.queueStatus,
            original.isPro
        )
    }
}
