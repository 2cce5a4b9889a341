/*
 * Base for shared content, holding creation time, origin code and an id defaulting to 0.
 */
package nl.zalnefen.voicemail.data.model.share

import java.io.Serializable

import nl.zalnefen.voicemail.data.model.Memo

import org.threeten.bp.OffsetDateTime

abstract class ShareMemoData(
    open val createdAt: OffsetDateTime,
    @Memo.Companion.Origin open val memoOrigin: Int,
    val id: Long = 0
) : Serializable {

    abstract fun toMemo(): Memo
}
