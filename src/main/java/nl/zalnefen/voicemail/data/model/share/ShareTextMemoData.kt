/*
 * Carries shared plain text and turns it into a TextMemo marked SHARED.
 */
package nl.zalnefen.voicemail.data.model.share

import java.io.Serializable

import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus

import org.threeten.bp.OffsetDateTime

data class ShareTextMemoData(
    override val createdAt: OffsetDateTime,
    @Memo.Companion.Origin override val memoOrigin: Int,
    val text: String
) : ShareMemoData(createdAt, memoOrigin), Serializable {

    /**
     * Reuses the base id, which defaults to 0, and fills the other positional arguments with
     * empty, false, zero or null values.
     */
    override fun toMemo(): Memo =
        TextMemo(createdAt, "", memoOrigin, text, false, false, false, false, id, QueueStatus.SHARED, 0, 0L, null)
}
