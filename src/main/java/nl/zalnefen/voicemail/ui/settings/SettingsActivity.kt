/*
 * Hosts the settings screen. On creation it reads an optional scroll target from the launching
 * intent, shows a loading indicator and asks its view model which overview to show. When the
 * destination event arrives, it swaps in the logged-in or anonymous settings fragment and hands it
 * the scroll target. Each start installs the toolbar as the support action bar and binds the pro
 * badge and get-pro button to the pro flag; each resume sets the title and up navigation, and
 * navigating up finishes the activity.
 */
package nl.zalnefen.voicemail.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_settings.*
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialog
import nl.zalnefen.voicemail.utils.analytics.PageName

class SettingsActivity : BaseActivity(R.layout.activity_settings) {

    /**
     * Filled from the launch intent in handleExtras and copied into whichever fragment
     * openInitialFragment creates; stays null when the intent carries no such extra.
     */
    private var scrollTo: SettingsFragment.Companion.ScrollTarget? = null

    // The view model instance is provided by the application's known view models
    private val vm: SettingsActivityViewModel by ViewModelLazy(
        SettingsActivityViewModel::class,
        { viewModelStore },
        {
            // Returns the instance held by the application's known view models instead of
            // constructing one, so the unchecked cast assumes that provider yields a
            // SettingsActivityViewModel.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.settingsActivityViewModel.get() as T
            }
        }
    )

    override val currentPage = CurrentPage(PageName.SETTINGS_OVERVIEW)

    override fun getFragmentContainerId(): Int = R.id.fragmentContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        // Has to run before the destination is opened, because openInitialFragment copies scrollTo
        // into the new fragment.
        handleExtras()
        initClickListeners()
        // The observer is registered and the loader shown before requestDestination posts the
        // event, so the answer is not missed.
        observeDestination()
        vm.requestDestination()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
        observeIsPro()
    }

    private fun handleExtras() {
        val extras = intent.extras ?: return

        with(extras) {
            if (this.containsKey("should_scroll_to")) {
                // The extra is removed after reading, so a recreated activity, which receives the
                // same intent, does not scroll again.
                scrollTo = getSerializable("should_scroll_to") as SettingsFragment.Companion.ScrollTarget?
                intent.removeExtra("should_scroll_to")
            }
        }
    }

    private fun initClickListeners() {
        getProButton.debounceClicks().observe {
            GetProDialog(currentPage.name).show(supportFragmentManager, null)
        }
    }

    private fun observeDestination() {
        loading.visibility = View.VISIBLE
        // Only an event whose content has not yet been handled hides the loader and opens a
        // fragment.
        vm.openDestinationSignal.observe { event ->
            event.getContentIfNotHandled()?.let {
                loading.visibility = View.GONE
                openInitialFragment(it)
            }
        }
    }

    private fun observeIsPro() {
        vm.isPro.observe { isPro ->
            vonoProBadge.visibility = isPro.asVisibility()
            getProButton.visibility = (!isPro).asVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onStart has installed the toolbar, so supportActionBar is normally present
        // here and the first branch applies.
        updateActionBar()
    }

    private fun openInitialFragment(destination: SettingsActivityViewModel.Destination) {
        val fragment: SettingsFragment = when (destination) {
            SettingsActivityViewModel.Destination.LOGGED_IN_OVERVIEW -> SettingsFragmentLoggedIn()
            SettingsActivityViewModel.Destination.ANONYMOUS_OVERVIEW -> SettingsFragmentAnonymous()
        }

        // A null target leaves the fragment without a scroll position to jump to.
        fragment.scrollTo = scrollTo

        goToFragment(fragment, false)
    }

    private fun updateActionBar() {
        title = getString(R.string.settings)

        // Only the first non-null action bar is configured; with neither, just the title changes.
        when {
            supportActionBar != null -> supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            actionBar != null -> actionBar?.run {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolBar) as Toolbar)
        toolbarTitle.text = getString(R.string.settings_toolbar_title)
    }
}
