/*
 * Memo that carries a text draft, passing null for two base-class arguments that TextMemo does not
 * use. It extends the base equality and toString with the text. It dispatches to a visitor's
 * TextMemo overload.
 */
package nl.zalnefen.voicemail.data.model

import io.reactivex.Completable
import java.io.Serializable
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import org.threeten.bp.OffsetDateTime

/** Memo object containing a draft for text. [text] is required. */
class TextMemo(
    createdAt: OffsetDateTime,
    recipientEmail: String,
    @Memo.Companion.Origin origin: Int,
    var text: String,
    quickSend: Boolean,
    autoSend: Boolean,
    mainRecipient: Boolean,
    wearMemo: Boolean = false,
    id: Long = 0L,
    syncStatus: QueueStatus = QueueStatus.PENDING,
    syncFailedCount: Int = 0,
    startedSyncTimeStamp: Long = 0L,
    firebaseId: String? = null
) : Memo(
    id,
    createdAt,
    syncStatus,
    recipientEmail,
    origin,
    null,
    syncFailedCount,
    startedSyncTimeStamp,
    quickSend,
    autoSend,
    mainRecipient,
    wearMemo,
    null,
    firebaseId
), Serializable {
    override fun equals(other: Any?): Boolean {
        // The && short-circuits, so the cast runs only after super.equals has returned true.
        return super.equals(other) && text == (other as TextMemo).text
    }

    override fun toString(): String {
        return "TextMemo(text='$text') ${super.toString()}"
    }

    /**
     * Because this is typed TextMemo here, the call picks visit(TextMemo) at compile time, which
     * gives double dispatch from the Memo base.
     */
    override fun accept(memoVisitor: MemoVisitor): Completable = memoVisitor.visit(this)
}
