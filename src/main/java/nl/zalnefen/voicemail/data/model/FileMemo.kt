/*
 * A Memo whose content lives in the files listed in paths. It adds a mutable description and a
 * MIME type chosen from the origin. It passes the shared fields on to Memo's constructor and
 * dispatches to MemoVisitor through accept. It also extends Memo's equality and toString with the
 * description.
 */
package nl.zalnefen.voicemail.data.model

import io.reactivex.Completable
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.Serializable
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import org.threeten.bp.OffsetDateTime

class FileMemo(createdAt: OffsetDateTime,
               recipientEmail: String,
               @Memo.Companion.Origin origin: Int,
               val paths: List<String>,
               quickSend: Boolean,
               autoSend: Boolean,
               mainRecipient: Boolean,
               wearMemo: Boolean = false,
               id: Long = 0, duration: Int? = null, syncStatus: QueueStatus = QueueStatus.PENDING,
               syncFailedCount: Int = 0, startedSyncTimeStamp: Long = 0, description: String? = null,
               title: String? = null,
               firebaseId: String? = null)
  : Memo(id,
         createdAt, syncStatus, recipientEmail, origin,
         duration, syncFailedCount, startedSyncTimeStamp,
         quickSend, autoSend, mainRecipient, wearMemo, title, firebaseId),
    Serializable {

  var description: String? = description
    set(path) = run { field = path }

  /**
   * Computed once during construction. For example, ORIGIN_VOICE gives audio/mpeg and ORIGIN_PHOTO
   * gives image/jpeg, while the text and voice-to-text origins both give text/plain.
   */
  val mimeType: String =
      when (origin) {
        ORIGIN_TEXT, ORIGIN_VOICE_TO_TEXT -> "text/plain"
        ORIGIN_VOICE -> "audio/mpeg"
        ORIGIN_PHOTO -> "image/jpeg"
        else -> throw OnErrorNotImplementedException(Throwable("No mimetype is specified for origin $origin."))
      }

  override fun toString() : String {
    return "FileMemo(description=$description, paths=${paths.joinToString()}) ${super.toString()}"
  }

  override fun accept(memoVisitor: MemoVisitor) = memoVisitor.visit(this)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Memo.equals compares id, createdAt, syncStatus and title, and this method adds description;
    // paths is not part of the comparison.
    if (!super.equals(other)) return false
    other as FileMemo
    if (description != other.description) return false
    return true
  }

}
