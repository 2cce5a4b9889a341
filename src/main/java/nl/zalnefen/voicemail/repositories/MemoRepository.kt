/*
 * Sends edits of a memo to the v2 API. `editMemo` takes the text or the description depending on
 * the memo's subtype and builds a request keyed by the memo's `firebaseId`. It then sends the
 * request with a token from `apiManager`. A memo without a `firebaseId` fails at once with
 * `MissingFirebaseIdException`, and no request is made.
 */
package nl.zalnefen.voicemail.repositories

import io.reactivex.Completable
import javax.inject.Inject
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.network.ApiV2
import nl.zalnefen.voicemail.network.requests.EditMemoRequestBody

class MemoRepository @Inject constructor(
        private val apiManager: ApiManager,
        private val api: ApiV2) {

    companion object {
        /**
         * Raised by `editMemo` when the memo has no `firebaseId`.
         */
        class MissingFirebaseIdException(memo: Memo) :
                RuntimeException("Unable to edit memp with id ${memo.id} because the firebaseId was not stored. This is stored only after the memo was synced remotely.")
    }

    fun editMemo(memo: Memo): Completable {
        // At most one of text and description is non-null, chosen by the memo's subtype. A memo of
        // any other subtype sends both as null.
        val text = (memo as? TextMemo)?.text
        val description = (memo as? FileMemo)?.description

        // The memo type is sent as its enum ordinal, so reordering the enum's constants changes
        // the number sent.
        return memo.firebaseId?.let { firebaseId ->
            val body = EditMemoRequestBody(firebaseId, memo.title, text, description, memo.memoType.ordinal)

            apiManager
                    .token()
                    .flatMapCompletable { token -> api.editMemo(token, body) }
        } ?: Completable.error(MissingFirebaseIdException(memo))
    }
}
