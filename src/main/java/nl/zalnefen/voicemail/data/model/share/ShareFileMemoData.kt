/*
 * Carries shared file paths and an optional description, and turns them into a FileMemo marked
 * SHARED.
 */
package nl.zalnefen.voicemail.data.model.share

import java.io.Serializable

import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus

import org.threeten.bp.OffsetDateTime

data class ShareFileMemoData(
    override val createdAt: OffsetDateTime,
    @Memo.Companion.Origin override val memoOrigin: Int,
    val description: String?,
    val paths: List<String>
) : ShareMemoData(createdAt, memoOrigin), Serializable {

    /**
     * Passes the base id, which defaults to 0, and fills the other positional arguments with
     * empty, false, zero or null values.
     */
    override fun toMemo(): Memo =
        FileMemo(
            createdAt, "", memoOrigin, paths, false, false, false, false, id,
            null, QueueStatus.SHARED, 0, 0L, description, null, null
        )
}
