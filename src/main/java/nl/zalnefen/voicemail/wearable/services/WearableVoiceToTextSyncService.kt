/*
 * handleBuffer parses a "/sync-vtt-memo-request" item and builds a TextMemo from its text and
 * recipients. It inserts that memo synchronously. A non-null insert result sends a failure
 * message. Otherwise a quota event is recorded, the sync worker is prepared with the Wi-Fi-only
 * preference and a success message is sent. There is no file or asset step, unlike the voice memo
 * service.
 */
package nl.zalnefen.voicemail.wearable.services

import android.annotation.SuppressLint
import com.google.android.gms.wearable.DataEventBuffer
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.components.wearable.parse
import nl.zalnefen.voicemail.components.wearable.models.VoiceToTextMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.quota.QuotaEvent
import org.threeten.bp.OffsetDateTime

/**
 * Background service storing voice-to-text memos synced from the wearable.
 */
class WearableVoiceToTextSyncService : SynchronizationService() {

    @SuppressLint("CheckResult")
    override fun handleBuffer(buffer: DataEventBuffer) {
        buffer.parse("/sync-vtt-memo-request")?.also { sync ->
            val model = VoiceToTextMemo.toModel(sync)

            model.let {
                TextMemo(
                    createdAt = OffsetDateTime.now(),
                    recipientEmail = it.recipientEmail,
                    origin = Memo.ORIGIN_VOICE_TO_TEXT,
                    text = it.textMemo,
                    quickSend = false,
                    autoSend = false,
                    mainRecipient = it.mainRecipient,
                    wearMemo = true,
                ).also {
                    memoManager.insert(listOf(it)).blockingGet()?.also {
                        wearableManager.sendMessage("/sync-vtt-memo-failure-result")
                    } ?: run {
                        val hasVonoPro = isVonoPro()

                        // Here it is the inserted TextMemo, because run declares no parameter and
                        // the inner also's it is out of scope.
                        memoQuotaManager.addQuotaEvent(QuotaEvent(it, hasVonoPro)).subscribe()
                        MemoSyncWorker.prepare(preferences.sendOverWifiOnly.value)
                        wearableManager.sendMessage("/sync-vtt-memo-success-result")
                    }
                }
            }
        }
    }
}
