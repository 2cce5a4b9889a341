package nl.zalnefen.voicemail.data.event

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.model.Memo

/**
 * An event sent out when a memo has been saved.
 * @param isForSending: true if the memo was recorded to be later send, false if it was saved as solely a note.
 */
data class MemoSavedEvent(val recipient: Recipient?, val memo: Memo, val isForSending: Boolean = false )
