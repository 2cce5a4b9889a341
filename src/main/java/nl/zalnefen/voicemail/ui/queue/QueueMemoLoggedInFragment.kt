/*
 * Logged-in queue screen: it supplies a LoggedInSyncQueueTabBar as the tab bar, places it in the
 * layout, and opens LoggedInHomeActivity for home navigation.
 */
package nl.zalnefen.voicemail.ui.queue

import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_queue.*
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.LoggedInSyncQueueTabBar
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

class QueueMemoLoggedInFragment : QueueMemoFragment() {

    override fun initTabBar() {
        // Must assign tabBar before the base class reads pages in setupViewPager.
        tabBar = LoggedInSyncQueueTabBar(requireContext())
        tabBarContainer.addView(tabBar)
    }

    override fun goToHome() {
        val activity = requireActivity()
        val intent = Intent(activity, LoggedInHomeActivity::class.java)
        intent.putExtras(Bundle())
        activity.startActivity(intent)
    }

    class Builder {

        fun build(initialTab: SyncQueueTabBar.SyncTab?): QueueMemoLoggedInFragment {
            return QueueMemoLoggedInFragment().apply {
                // A null initialTab leaves targetTabId null, so the first page stays selected.
                initialTab?.let { targetTabId = it.id }
            }
        }
    }
}
