/*
 * Same index-to-option pairs as ReminderOption: 0→2, 1→3, 2→1.
 */
package nl.zalnefen.voicemail.data.model.options

enum class SaveMemoOption(val index: Int, val option: Int) {
    TO_SYNC_LIST(0, 2),
    CLOSE_APP(1, 3),
    NEXT_MEMO(2, 1)
}
