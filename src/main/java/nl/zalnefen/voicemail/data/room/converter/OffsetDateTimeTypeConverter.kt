package nl.zalnefen.voicemail.data.room.converter

import androidx.room.TypeConverter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Type converter for [OffsetDateTime] Room entity members.
 *
 */
object OffsetDateTimeTypeConverter {

    /**
     * ISO offset format stores the offset with the value, so reading restores the same offset. A
     * stored string in any other format throws on read.
     */
    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    /**
     * Parse string to OffsetDateTime.
     */
    @TypeConverter
    @JvmStatic
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        // A null column stays null; only non-null strings are parsed.
        return value?.let {
            formatter.parse(value, OffsetDateTime::from)
        }
    }

    /**
     * Retrieve ISO format string from the OffsetDateTime.
     */
    @TypeConverter
    @JvmStatic
    fun fromOffsetDateTime(date: OffsetDateTime?): String? {
        return date?.format(formatter)
    }
}
