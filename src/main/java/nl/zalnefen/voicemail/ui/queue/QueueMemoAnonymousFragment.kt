/*
 * Anonymous variant of the queue fragment. It places an anonymous tab bar in the tab bar
 * container, and its goToHome starts the anonymous home activity. Its Builder creates the fragment
 * and, when given a tab, stores that tab's id as the target.
 */
package nl.zalnefen.voicemail.ui.queue

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.AnonymousSyncQueueTabBar
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

class QueueMemoAnonymousFragment : QueueMemoFragment() {

    override fun initTabBar() {
        // Uses requireView, so this must run after the fragment's view exists; tabBar is assigned
        // before it is added.
        tabBar = AnonymousSyncQueueTabBar(requireContext())
        requireView().findViewById<FrameLayout>(R.id.tabBarContainer).run {
            addView(tabBar)
        }
    }

    override fun goToHome() {
        requireActivity().run {
            startActivity(
                Intent(this, AnonymousHomeActivity::class.java).also {
                    it.putExtras(Bundle())
                }
            )
        }
    }

    class Builder {
        fun build(initialTab: SyncQueueTabBar.SyncTab?): QueueMemoAnonymousFragment {
            return QueueMemoAnonymousFragment().also {
                // A null initial tab leaves targetTabId unchanged.
                initialTab?.run { it.targetTabId = initialTab.id }
            }
        }
    }
}
