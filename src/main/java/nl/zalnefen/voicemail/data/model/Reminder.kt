package nl.zalnefen.voicemail.data.model

import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import org.threeten.bp.OffsetDateTime

/** POJO Model to hold a reminder */
class Reminder(
    createdAt: OffsetDateTime,
    id: Long,
    var calendarEventId: Long,
    val text: String,
    val alertTime: OffsetDateTime,
    val receivingCalendarAccount: String
) : OverviewModel(id, createdAt, QueueStatus.REMINDER) {
    /** Companion object containing origin code of reminder */
    companion object {
        /** Integer for reminder origin for local database */
        const val ORIGIN_REMINDER = 4
    }
}
