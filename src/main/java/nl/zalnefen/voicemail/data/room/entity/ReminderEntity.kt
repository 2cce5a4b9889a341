/*
 * Room row for a calendar reminder whose id Room generates on insert, indexed by creation time,
 * with equality and hash based only on that id.
 */
package nl.zalnefen.voicemail.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.threeten.bp.OffsetDateTime

/**
 * The createdAt index serves queries that filter or sort by creation time.
 */
@Entity(
    indices = [Index("createdAt")]
)
data class ReminderEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Long,

    @ColumnInfo(name = "calendarEventId")
    val calendarEventId: Long,

    @ColumnInfo(name = "text")
    val text: String,

    @ColumnInfo(name = "createdAt")
    val createdAt: OffsetDateTime,

    @ColumnInfo(name = "alertTime")
    val alertTime: OffsetDateTime,

    @ColumnInfo(name = "receivingCalendarAccount")
    val receivingCalendarAccount: String,

    @ColumnInfo(name = "entityTitle")
    val entityTitle: String?
) {

    /**
     * Unsaved reminders built with ID_UNASSIGNED all compare equal, whatever their text or times.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else this.id == (other as ReminderEntity).id
    }


    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * With autoGenerate, Room treats a zero key as unset and picks a fresh one, so new reminders
     * pass this value.
     */
    companion object {
        // Id before Room assigns one on insert
        const val ID_UNASSIGNED: Long = 0
    }
}
