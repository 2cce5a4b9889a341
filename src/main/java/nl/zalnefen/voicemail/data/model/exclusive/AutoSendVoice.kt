/*
 * Four auto-send voice choices, each carrying an integer index from 0 to 3.
 */
package nl.zalnefen.voicemail.data.model.exclusive

enum class AutoSendVoice(val index: Int) {
    DISABLED(0),
    FIVE_SECONDS(1),
    TEN_SECONDS(2),
    TWENTY_SECONDS(3)
}
