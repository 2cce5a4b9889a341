package nl.zalnefen.voicemail.data.room.converter

import androidx.room.TypeConverter
import java.io.File

/**
 * Type converter to use to persist path lists into the sqlite database and retrieve them again.
 *
 */
object SeparatedPathListTypeConverter {

    /**
     * Join the list into a string with the system's path separator.
     */
    @TypeConverter
    @JvmStatic
    fun toSeparatedList(value: List<String>?): String? {
        // File.pathSeparator is ":" on Android. An entry that contains it comes back split into
        // several entries.
        return value?.joinToString(File.pathSeparator)
    }

    /**
     * Split the string into a list using the system's path separator.
     */
    @TypeConverter
    @JvmStatic
    fun fromSeparatedList(value: String?): List<String>? {
        // An empty list is stored as "" and reads back as a list holding one empty string.
        return value?.split(File.pathSeparator)
    }

}
