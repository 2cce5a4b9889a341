/*
 * Copies a Reminder to and from its ReminderEntity row field by field, with no defaults or checks.
 */
package nl.zalnefen.voicemail.data.converter

import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity

class ReminderConverter : Converter<Reminder, ReminderEntity> {
    /**
     * The six values pass through unchanged with no non-null assertions. OverviewConverter
     * differs: it rebuilds reminders from a shared row type whose reminder columns are nullable.
     */
    override fun convertBack(converted: ReminderEntity): Reminder {
        return Reminder(
                createdAt = converted.createdAt,
                id = converted.id,
                calendarEventId = converted.calendarEventId,
                text = converted.text,
                alertTime = converted.alertTime,
                receivingCalendarAccount = converted.receivingCalendarAccount
        )
    }

    /**
     * Fields map one-to-one by name. entityTitle is always written as null, and convertBack
     * never reads it.
     */
    override fun convert(original: Reminder): ReminderEntity {
        // createdAt and alertTime are passed as they are, so no time values are converted here.
        return ReminderEntity(
                id = original.id,
                calendarEventId = original.calendarEventId,
                text = original.text,
                createdAt = original.createdAt,
                alertTime = original.alertTime,
                receivingCalendarAccount = original.receivingCalendarAccount,
                entityTitle = null
        )
    }
}
