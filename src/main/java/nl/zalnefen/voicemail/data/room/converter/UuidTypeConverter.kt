package nl.zalnefen.voicemail.data.room.converter

import androidx.room.TypeConverter
import java.util.UUID

/**
 * Type converter for [UUID] Room entity members.
 *
 */
object UuidTypeConverter {

    /**
     * Convert string to UUID type.
     */
    @TypeConverter
    @JvmStatic
    fun toUuid(value: String?): UUID? {
        // Null maps to null. A malformed string makes UUID.fromString throw
        // IllegalArgumentException.
        value?.let {
            return UUID.fromString(value)
        }
        return null
    }

    /**
     * Get string presentation of UUID value.
     */
    @TypeConverter
    @JvmStatic
    fun fromUuid(uuid: UUID?): String? {
        return uuid?.toString()
    }
}
