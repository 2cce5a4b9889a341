package nl.zalnefen.voicemail.data.model

import androidx.annotation.IntDef
import io.reactivex.Completable
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.type.MemoDataType
import nl.zalnefen.voicemail.data.model.type.MemoType
import org.threeten.bp.OffsetDateTime

/**
 * Memo object.
 *
 * @property id ID of this object
 * @property createdAt Time [OffsetDateTime] this memo was created
 * @property recipientEmail String
 * @property origin Where does this memo come from
 * @see [ORIGIN_VOICE_TO_TEXT]
 *
 * @property duration Nullable
 * @property quickSend a memo was sent immediately
 * @property autoSend when a memo was sent it will automatically move to next contact
 * @property mainRecipient true if the memo was sent to main, false if it was a contact
 */
abstract class Memo (
  id: Long,
  createdAt: OffsetDateTime,
  syncStatus: QueueStatus = QueueStatus.PENDING,
  var recipientEmail: String,
  @Origin val origin: Int,
  val duration: Int?,
  var failedSyncCount: Int = 0,
  var startedSyncTimeStamp: Long = 0,
  val quickSend: Boolean,
  val autoSend: Boolean,
  var mainRecipient: Boolean,
  val wearMemo: Boolean,
  open var title: String?,
  var firebaseId: String?): OverviewModel(id, createdAt, syncStatus) {

  companion object {
    const val ORIGIN_TEXT = 0
    const val ORIGIN_VOICE_TO_TEXT = 1
    const val ORIGIN_VOICE = 2
    const val ORIGIN_PHOTO = 3

    @IntDef(ORIGIN_TEXT, ORIGIN_VOICE_TO_TEXT, ORIGIN_VOICE, ORIGIN_PHOTO)
    annotation class Origin

    /**
     * Maps an origin constant to its MemoType; any other Int throws NotImplementedError.
     */
    fun @receiver:Origin Int.toMemoType() = when(this) {
      ORIGIN_VOICE_TO_TEXT -> MemoType.VOICE_TO_TEXT
      ORIGIN_TEXT -> MemoType.TEXT
      ORIGIN_VOICE -> MemoType.VOICE
      ORIGIN_PHOTO -> MemoType.PICTURE
      else ->  throw NotImplementedError("No type is specified for origin $this.")
    }
  }

  /**
   * Computed in the constructor: text origins give TEXT, voice and photo give FILE. An origin
   * outside 0..3 throws here, so such a Memo cannot be built.
   */
  val dataType: String = when (origin) {
    ORIGIN_VOICE_TO_TEXT -> MemoDataType.TEXT.value
    ORIGIN_TEXT -> MemoDataType.TEXT.value
    ORIGIN_VOICE -> MemoDataType.FILE.value
    ORIGIN_PHOTO -> MemoDataType.FILE.value
    else ->  throw NotImplementedError("No type is specified for origin $origin.")
  }

  /**
   * Runs after dataType, so a bad origin has already thrown before this mapping.
   */
  val memoType: MemoType = origin.toMemoType()

  override fun toString(): String {
    return "Memo(id=$id, createdAt=$createdAt, recipientEmail='$recipientEmail', " +
        "origin=$origin, duration=$duration, syncStatus=${syncStatus.name}, " +
        "syncFailCount=$failedSyncCount, startedSyncTimeStamp=$startedSyncTimeStamp, " +
        "quickSend=$quickSend, autoSend=$autoSend, mainRecipient=$mainRecipient, " +
        "wearMemo=$wearMemo"
  }

  /**
   * Only id, createdAt, syncStatus and title count; recipient, origin and sync counters are
   * ignored. The exact-class check keeps different subclasses unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as Memo
    if (id != other.id) return false
    if (createdAt != other.createdAt) return false
    if (syncStatus != other.syncStatus) return false
    if (title != other.title) return false
    return true
  }

  /**
   * Each subclass dispatches to its matching visit overload and returns that Completable.
   */
  abstract fun accept(memoVisitor: MemoVisitor): Completable
}
