/*
 * Stores QuotaSyncStatus values in Room as their enum constant names and reads them back,
 * defaulting to PENDING when the column is null.
 */
package nl.zalnefen.voicemail.data.room.converter

import androidx.room.TypeConverter
import nl.zalnefen.voicemail.data.room.entity.MemoEntity.Companion.QuotaSyncStatus

object QuotaSyncStatusTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toSyncStatus(value: QuotaSyncStatus?): String? {
        return value?.name
    }

    @TypeConverter
    @JvmStatic
    fun fromSyncStatus(value: String?): QuotaSyncStatus? {
        // A name with no matching constant makes valueOf throw instead of falling back to PENDING.
        return value?.let { QuotaSyncStatus.valueOf(value) } ?: QuotaSyncStatus.PENDING
    }

}
