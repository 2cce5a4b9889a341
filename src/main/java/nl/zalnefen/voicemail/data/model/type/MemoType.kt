/*
 * Fixed set of memo kinds, each paired with a short string value.
 */
package nl.zalnefen.voicemail.data.model.type

enum class MemoType(val value: String) {
    VOICE_TO_TEXT("vtt"),
    VOICE("voice"),
    PICTURE("picture"),
    TEXT("text")
}
