/*
 * Option differs from index, e.g. NEXT_MEMO has index 2 but option 1.
 */
package nl.zalnefen.voicemail.data.model.options

enum class ReminderOption(val index: Int, val option: Int) {
    TO_SYNC_LIST(0, 2),
    CLOSE_APP(1, 3),
    NEXT_MEMO(2, 1)
}
