/*
 * Builds snapshots of the phone's language and auto-start settings and of the memo quota, and
 * pushes each to the paired wearable through WearableManager.sendData under its own fixed data
 * path. Each send reads the current values at call time, so nothing is cached between calls. The
 * forced flag is handed unchanged to dataMap.
 */
package nl.zalnefen.voicemail.wearable.repositories

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.components.wearable.models.MobilePrefs
import nl.zalnefen.voicemail.components.wearable.models.QuotaLimitDetails
import nl.zalnefen.voicemail.components.wearable.models.dataMap
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.memos.MemoQuotaManager
import javax.inject.Inject

class PreferencesRepository @Inject constructor(
    private val wearableManager: WearableManager,
    private val preferences: Preferences,
    private val memoQuotaManager: MemoQuotaManager
) {

    fun sendMobilePreferences(forced: Boolean = false) {
        val mobilePrefs = MobilePrefs(
            preferredLanguage = preferences.preferredLanguage.value,
            autoStart = preferences.autoStart.value
        )

        wearableManager.sendData("/preferences-result", mobilePrefs.dataMap(forced))
    }

    fun sendQuotaLimitDetails(forced: Boolean = false) {
        // quotaInfo.limit becomes memosPerDayCount and quotaInfo.used becomes memosSendCount,
        // while the pro flag comes from Preferences rather than from the quota manager.
        val quotaInfo = memoQuotaManager.quotaInfo.value
        val quotaLimitDetails = QuotaLimitDetails(
            memosPerDayCount = quotaInfo.limit,
            memosSendCount = quotaInfo.used,
            isVoNoPro = preferences.isVoNoPro.value
        )
        wearableManager.sendData("/quota-result", quotaLimitDetails.dataMap(forced))
    }
}
