package nl.zalnefen.voicemail.data.model

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient

/** Data class to hold information about a [Memo] that has been sent */
data class MemoSentEvent(
    val recipient: Recipient,
    val memo: Memo,
    val shouldIncrementQuota: Boolean,
    val addedToQueue: Boolean
)
