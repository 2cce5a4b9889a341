/*
 * Maps between the OverviewModel items of the overview list and OverviewEntity, a row type that
 * holds either a memo or a reminder. Memos go through a MemoConverter and the resulting MemoEntity
 * is wrapped into an OverviewEntity. Reminders fill the memo columns with fixed placeholders and
 * carry their calendar fields. On the way back, the syncStatus value QueueStatus.REMINDER is the
 * only marker that tells the two apart, so convert must keep writing it for reminders.
 */
package nl.zalnefen.voicemail.data.converter

import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.data.room.entity.OverviewEntity

class OverviewConverter : Converter<OverviewModel, OverviewEntity> {

    /**
     * MemoConverter holds no state, so this one instance serves every call in both directions.
     */
    private val memoConverter = MemoConverter()

    override fun convert(original: OverviewModel): OverviewEntity {
        // Stays null when original is neither a Memo nor a Reminder, which makes the return line
        // throw IllegalArgumentException.
        var entity: OverviewEntity? = null
        if (original is Memo) {
            val memoEntity = memoConverter.convert(original)
            entity = OverviewEntity(memoEntity)
        } else if (original is Reminder) {
            // QueueStatus.REMINDER is what convertBack keys on. The other memo columns get
            // placeholders: null origin, recipientEmail and startedSyncTimeStamp, false flags, 0
            // failures and an empty title.
            entity = OverviewEntity(id = original.id,
                                    text = original.text,
                                    file = null,
                                    origin = null,
                                    createdAt = original.createdAt,
                                    recipientEmail = null,
                                    duration = null,
                                    syncStatus = QueueStatus.REMINDER,
                                    failedSyncCount = 0,
                                    startedSyncTimeStamp = null,
                                    quickSend = false,
                                    autoSend = false,
                                    mainRecipient = false,
                                    wearMemo = false,
                                    entityTitle = "",
                                    firebaseId = null,
                                    calendarEventId = original.calendarEventId,
                                    receivingCalendarAccount = original.receivingCalendarAccount,
                                    alertTime = original.alertTime)
        }
        return entity ?: throw IllegalArgumentException("OverviewModel could not be cast to Memo or Reminder.")
    }

    /**
     * Any status other than REMINDER is read as a memo. A reminder row must never reach toMemo,
     * whose assertions on origin and recipientEmail would fail on its null placeholders.
     */
    override fun convertBack(converted: OverviewEntity): OverviewModel =
        when (converted.syncStatus) {
            QueueStatus.REMINDER -> toReminder(converted)
            else                 -> toMemo(converted)
        }


    /**
     * calendarEventId, text, alertTime and receivingCalendarAccount are asserted non-null, so a
     * REMINDER row missing any of them throws NullPointerException.
     */
    private fun toReminder(converted: OverviewEntity) = Reminder(
            createdAt = converted.createdAt,
            id = converted.id,
            calendarEventId = converted.calendarEventId!!,
            text = converted.text!!,
            alertTime = converted.alertTime!!,
            receivingCalendarAccount = converted.receivingCalendarAccount!!
    )

    /**
     * Rebuilds a MemoEntity and lets MemoConverter choose between TextMemo and FileMemo by whether
     * file is null. The calendar columns are dropped, and origin, recipientEmail and
     * startedSyncTimeStamp must be non-null.
     */
    private fun toMemo(converted: OverviewEntity): Memo {
        val memoEntity = MemoEntity(
            id = converted.id,
            text = converted.text,
            file = converted.file,
            origin = converted.origin!!,
            createdAt = converted.createdAt,
            recipientEmail = converted.recipientEmail!!,
            duration = converted.duration,
            syncStatus = converted.syncStatus,
            failedSyncCount = converted.failedSyncCount,
            startedSyncTimeStamp = converted.startedSyncTimeStamp!!,
            quickSend = converted.quickSend,
            autoSend = converted.autoSend,
            mainRecipient = converted.mainRecipient,
            wearMemo = converted.wearMemo,
            entityTitle = converted.entityTitle,
            firebaseId = converted.firebaseId
        )
        return memoConverter.convertBack(memoEntity)
    }
}
