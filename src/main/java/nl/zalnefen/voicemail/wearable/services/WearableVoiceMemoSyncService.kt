/*
 * Stores voice memos recorded on the wearable. handleBuffer parses a "/sync-voice-memo-request"
 * item and writes its audio asset to a new file. It then inserts a FileMemo pointing at that file.
 * A missing asset or a failed insert sends a failure message. Success records a quota event,
 * prepares the sync worker and sends a success message.
 */
package nl.zalnefen.voicemail.wearable.services

import android.annotation.SuppressLint
import com.google.android.gms.wearable.DataEventBuffer
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.components.data.files.AudioFileFactory
import nl.zalnefen.voicemail.components.data.files.FileFactory
import nl.zalnefen.voicemail.components.wearable.parse
import nl.zalnefen.voicemail.components.wearable.toByteArray
import nl.zalnefen.voicemail.components.wearable.models.VoiceMemo
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.quota.QuotaEvent
import org.threeten.bp.OffsetDateTime

class WearableVoiceMemoSyncService : SynchronizationService() {
    /**
     * This must be set before the first handleBuffer call, because fileFactory is resolved lazily
     * once and later assignments have no effect.
     */
    var fileFactoryTest: FileFactory? = null

    private val fileFactory: FileFactory by lazy {
        if (fileFactoryTest != null) {
            fileFactoryTest!!
        } else {
            AudioFileFactory(this)
        }
    }

    @SuppressLint("CheckResult")
    override fun handleBuffer(buffer: DataEventBuffer) {
        buffer.parse("/sync-voice-memo-request")?.also { voiceMemo ->
            val model = VoiceMemo.toModel(voiceMemo)
            val file = fileFactory.createFile()

            model.audioAsset.toByteArray(this)?.also { raw ->
                file.writeBytes(raw)
            } ?: run {
                wearableManager.sendMessage("/sync-voice-memo-failure-result")
                return
            }

            // Only the action "SEND" queues the memo as PENDING for upload, and any other action
            // stores it as SAVED.
            val shouldSend = model.action == "SEND"

            FileMemo(
                createdAt = OffsetDateTime.now(),
                recipientEmail = model.recipientEmail,
                origin = Memo.ORIGIN_VOICE,
                paths = listOf(file.path),
                quickSend = false,
                autoSend = false,
                mainRecipient = model.mainRecipient,
                wearMemo = true,
                syncStatus = if (shouldSend) QueueStatus.PENDING else QueueStatus.SAVED
            ).also { memo ->
                memoManager.insert(listOf(memo)).blockingGet()?.also {
                    // A non-null result from insert is treated as an error and reported as
                    // failure.
                    wearableManager.sendMessage("/sync-voice-memo-failure-result")
                } ?: run {
                    val hasVonoPro = isVonoPro()

                    // The quota event is recorded asynchronously, and the success message below
                    // does not wait for it.
                    memoQuotaManager.addQuotaEvent(QuotaEvent(memo, hasVonoPro))
                        .subscribe()

                    MemoSyncWorker.prepare(preferences.sendOverWifiOnly.value)
                    wearableManager.sendMessage("/sync-voice-memo-success-result")
                }
            }
        }
    }
}
