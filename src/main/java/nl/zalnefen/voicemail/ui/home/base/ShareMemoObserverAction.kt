/*
 * Shares the current tab's memo. It acts only when that tab is a TabFragment and canProcessMemo
 * allows it, then fetches the share data on the main thread, opens the share intent and records
 * both share flags on the activity.
 */
package nl.zalnefen.voicemail.ui.home.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.voicemail.ui.home.tabs.TabFragment
import nl.zalnefen.voicemail.utils.getShareMemoIntent

internal class ShareMemoObserverAction(private val activity: BaseHomeActivity) : () -> Unit {
    override fun invoke() {
        val currentTab = activity.currentTab as? TabFragment ?: return
        if (!activity.canProcessMemo()) return
        CoroutineScope(Dispatchers.Main).launch {
            // Null share data ends the tab's loading without opening any intent.
            val memoData = currentTab.getShareMemoData() ?: return@launch currentTab.endLoading()
            val intent = getShareMemoIntent(activity, memoData)
            activity.isShareIntentOpen = true
            activity.startActivity(intent)
            currentTab.endLoading()
            activity.shareIntentWasOpen = true
        }
    }
}
