/*
 * Maps between the Memo model and the single MemoEntity row type that stores both text and file
 * memos. convert writes a TextMemo with file and duration set to null, and a FileMemo with its
 * paths in file. convertBack then decides which model to rebuild by whether file is null, so the
 * file column acts as the type marker. The entity's text column holds a TextMemo's text or a
 * FileMemo's description.
 */
package nl.zalnefen.voicemail.data.converter

import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.room.entity.MemoEntity

class MemoConverter : Converter<Memo, MemoEntity> {

    /**
     * A row with file set always yields a FileMemo, even if text is also set. A row with neither
     * file nor text fails in toTextMemo.
     */
    override fun convertBack(converted: MemoEntity): Memo {
        return if (converted.file == null) {
             toTextMemo(converted)
        } else {
             toFileMemo(converted)
        }
    }

    /**
     * Only reached when file is non-null, so the assertion on file cannot fail here. The row's
     * text becomes description and may be null, and entityTitle becomes title.
     */
    private fun toFileMemo(obj: MemoEntity): Memo = FileMemo(
            createdAt = obj.createdAt,
            recipientEmail = obj.recipientEmail,
            origin = obj.origin,
            paths = obj.file!!,
            quickSend = obj.quickSend,
            autoSend = obj.autoSend,
            mainRecipient = obj.mainRecipient,
            wearMemo = obj.wearMemo,
            id = obj.id,
            duration = obj.duration,
            syncStatus = obj.syncStatus,
            syncFailedCount = obj.failedSyncCount,
            startedSyncTimeStamp = obj.startedSyncTimeStamp,
            description = obj.text,
            title = obj.entityTitle,
            firebaseId = obj.firebaseId
    )

    /**
     * text is asserted non-null, so a row whose file and text are both null throws
     * NullPointerException. The row's duration is not read for text memos.
     */
    private fun toTextMemo(obj: MemoEntity): Memo = TextMemo(
            createdAt = obj.createdAt,
            recipientEmail = obj.recipientEmail,
            origin = obj.origin,
            text = obj.text!!,
            quickSend = obj.quickSend,
            autoSend = obj.autoSend,
            mainRecipient = obj.mainRecipient,
            wearMemo = obj.wearMemo,
            id = obj.id,
            syncStatus = obj.syncStatus,
            syncFailedCount = obj.failedSyncCount,
            startedSyncTimeStamp = obj.startedSyncTimeStamp,
            firebaseId = obj.firebaseId
    )

    /**
     * Only TextMemo and FileMemo are handled; any other Memo subtype throws
     * IllegalArgumentException naming its class. Every column except text, file and duration is
     * copied the same way for both kinds.
     */
    override fun convert(original: Memo): MemoEntity {
        return when (original) {
            is TextMemo  -> MemoEntity(
                id = original.id,
                text = original.text,
                file = null,
                origin = original.origin,
                createdAt = original.createdAt,
                recipientEmail = original.recipientEmail,
                duration = null,
                syncStatus = original.syncStatus,
                failedSyncCount = original.failedSyncCount,
                startedSyncTimeStamp = original.startedSyncTimeStamp,
                quickSend = original.quickSend,
                autoSend = original.autoSend,
                mainRecipient = original.mainRecipient,
                wearMemo = original.wearMemo,
                entityTitle = original.title,
                firebaseId =  original.firebaseId
            )
            is FileMemo -> MemoEntity(
                 id = original.id,
                 text = original.description,
                 file = original.paths,
                 origin = original.origin,
                 createdAt = original.createdAt,
                 recipientEmail = original.recipientEmail,
                 duration = original.duration,
                 syncStatus = original.syncStatus,
                 failedSyncCount = original.failedSyncCount,
                 startedSyncTimeStamp = original.startedSyncTimeStamp,
                 quickSend = original.quickSend,
                 autoSend = original.autoSend,
                 mainRecipient = original.mainRecipient,
                 wearMemo = original.wearMemo,
                 entityTitle = original.title,
                firebaseId = original.firebaseId
            )
            else -> throw IllegalArgumentException("unsupported memo of type ${original::class.java.simpleName}")
        }
    }
}
