/*
 * Each index equals the constant's ordinal, from VOICE at 0 to LAST_USED at 4.
 */
package nl.zalnefen.voicemail.data.model.options

enum class LaunchOption(val index: Int) {
    VOICE(0),
    VTT(1),
    TEXT(2),
    PHOTO(3),
    LAST_USED(4)
}
