package nl.zalnefen.voicemail.ui.queue.filter

/**
 * Model of a checkable text
 *
 * [text] of the CheckableTextView.
 * [isChecked] status of the CheckableTextView.
 */
data class CheckableText(val text: String, var isChecked: Boolean)
