package nl.zalnefen.voicemail.utils

object StringUtils {

    /**
     * The text with its first character in upper case; empty for null or empty text.
     */
    @JvmStatic
    fun capitalizeFirst(text: String?): String =
        if (text.isNullOrEmpty()) "" else text.substring(0, 1).uppercase() + text.substring(1)
}
