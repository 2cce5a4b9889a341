package nl.zalnefen.voicemail.ui.home.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient

internal suspend fun BaseHomeActivity.finalizeAndSendMemo(
    recipient: Recipient?,
    quickSend: Boolean,
    autoSend: Boolean,
    save: Boolean,
    isQuotaDeducted: Boolean
) {
    val memo = currentTab.finalizeMemo(recipient, quickSend, autoSend, save)
    CoroutineScope(Dispatchers.Main).launch {
        currentTab.cancelMemo(true)
        // Quota changes only if isVoNoPro is false and the quota was not already deducted.
        val updateQuota = !(baseVm.isVoNoPro || isQuotaDeducted)
        // Without a memo, or without save and with a null recipient, nothing is sent, but the
        // flags below still reset.
        if (save) {
            memo?.let { baseVm.saveMemo(it, recipient, updateQuota) }
        } else if (memo != null) recipient?.let { baseVm.sendMemo(it, memo, updateQuota) }
        isProcessingMemo = false
        setLoading(false)
    }
}
