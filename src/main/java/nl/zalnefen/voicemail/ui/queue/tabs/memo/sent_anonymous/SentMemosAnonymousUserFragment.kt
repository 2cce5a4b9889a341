/*
 * A queue tab whose only action opens LoginActivity; it fulfils QueueTabFragment but ignores any
 * filters, and wires the login button once its view exists.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.sent_anonymous

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_tab_sent_anonymous.*
import nl.zalnefen.android.base.ui.mvvm.MvvmFragment
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.queue.tabs.QueueTabFragment
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

class SentMemosAnonymousUserFragment : MvvmFragment(R.layout.fragment_tab_sent_anonymous), QueueTabFragment {

    /**
     * Required by QueueTabFragment; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var syncTab: SyncQueueTabBar.SyncTab

    override fun applyFilters(filters: MemoQueueFilters) {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
    }

    private fun initClickListeners() {
        // loginButton is a synthetic view lookup, so this only works once onViewCreated has a
        // view.
        observe(loginButton.debounceClicks()) {
            val context = requireActivity()
            val intent = Intent(context, LoginActivity::class.java)
            // The extras bundle is empty, so LoginActivity receives no values.
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }
}
