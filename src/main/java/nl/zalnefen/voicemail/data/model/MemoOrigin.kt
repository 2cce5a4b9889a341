/*
 * Memo origin kinds, each paired with a lowercase, hyphenated string value.
 */
package nl.zalnefen.voicemail.data.model

enum class MemoOrigin(val value: String){

  VOICE_TO_TEXT("voice-to-text"),
  TEXT("text"),
  VOICE("voice"),
  PICTURE("picture")
}
