package nl.zalnefen.voicemail.data.converter

/**
 * Converts between an original type and its converted form, in both directions.
 */
interface Converter<TOriginal, TConverted> {
    fun convert(original: TOriginal): TConverted
    /**
     * Implementations may throw when the stored form lacks a field the model requires.
     */
    fun convertBack(converted: TConverted): TOriginal
}
