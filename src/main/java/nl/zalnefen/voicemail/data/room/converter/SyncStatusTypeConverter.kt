/*
 * Maps QueueStatus to its constant name for storage and back. A null column reads as PENDING,
 * while a name with no matching constant makes valueOf throw.
 */
package nl.zalnefen.voicemail.data.room.converter

import androidx.room.TypeConverter
import nl.zalnefen.voicemail.data.model.overview.QueueStatus

object SyncStatusTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toSyncStatus(value: QueueStatus?): String? {
        return value?.name
    }

    @TypeConverter
    @JvmStatic
    fun fromSyncStatus(value: String?): QueueStatus? {
        return value?.let { QueueStatus.valueOf(value) } ?: QueueStatus.PENDING
    }

}
