/*
 * Uploads memos through ApiManager as the MemoVisitor that a memo's accept call dispatches to,
 * picking the upload call by memo kind. Each returned Completable logs a failure through
 * reportFailure before passing the error on downstream.
 */
package nl.zalnefen.voicemail.data.model

import io.reactivex.Completable
import java.io.File
import javax.inject.Inject
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import timber.log.Timber

/** [MemoVisitor] that uploads memos */
class MemoUploader @Inject constructor(
    private val apiManager: ApiManager,
    private val preferences: Preferences
) :
    MemoVisitor {

    private fun reportFailure(
        memo: Memo,
        throwable: Throwable
    ) {
        Timber.d("reportFailure")
        if (memo is FileMemo) {
            // File.length() bytes over 1e6 gives megabytes as a Double, so 2500000 bytes logs 2.5;
            // a missing file counts as 0.
            val sizes = memo.paths.map { path -> File(path).length() / 1e6 }
            val sum = sizes.sum()
            Timber.e(
                throwable,
                "memo upload failed, memo: $memo, sizes: ${sizes.joinToString()}, size: $sum MB"
            )
        } else {
            Timber.e(throwable, "memo upload failed, memo")
        }
    }

    override fun visit(memo: TextMemo): Completable =
        apiManager.uploadTextMemo(memo, preferences.previewSubject).doOnError {
            reportFailure(memo, it)
        }

    override fun visit(memo: FileMemo): Completable {
        // Origin 2 is a voice memo, origin 3 a photo memo
        return when (memo.origin) {
            // Only origins 2 and 3 are handled; any other origin throws as soon as visit is
            // called, before doOnError is attached, so reportFailure never logs it.
            2 -> apiManager.uploadVoiceMemo(memo)
            3 -> apiManager.uploadPhotoMemo(memo)
            else -> throw IllegalStateException("Memo was not a file memo!")
        }.doOnError { reportFailure(memo, it) }
    }
}
