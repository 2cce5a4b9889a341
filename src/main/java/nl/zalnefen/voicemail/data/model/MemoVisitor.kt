package nl.zalnefen.voicemail.data.model

import io.reactivex.Completable

/** Definition of a basic visitor pattern for memos. */
interface MemoVisitor {
    /** Visit action on TextMemo */
    fun visit(memo: TextMemo): Completable
    /** Visit action on FileMemo */
    fun visit(memo: FileMemo): Completable
}
