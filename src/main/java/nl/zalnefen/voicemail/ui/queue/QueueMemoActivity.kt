/*
 * Hosts the memo queue screen. On create it reads an optional start tab from the launching intent
 * and asks the view model whether the user is anonymous. It uses that answer to pick the anonymous
 * or logged-in queue fragment, then sets up the toolbar. The filter dialog is built once, on first
 * use. Each filter change it emits updates the toolbar badge and is pushed into the current
 * fragment. The order in onCreate matters: setupToolbar observes currentFragment, which only
 * openInitialFragment assigns.
 */
package nl.zalnefen.voicemail.ui.queue

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import nl.zalnefen.android.base.ui.mvvm.MvvmActivity
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialog
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosDialog
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar
import nl.zalnefen.voicemail.utils.ui.increaseTouchableArea

class QueueMemoActivity : MvvmActivity(R.layout.activity_queue) {
    // View model is provided by the application's known view models
    private val vm: QueueMemoActivityViewModel by ViewModelLazy(
        QueueMemoActivityViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns the app-provided instance; the unchecked
            // cast holds because this lazy only ever requests QueueMemoActivityViewModel.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.queueMemoActivityViewModel.get() as T
            }
        }
    )
    /**
     * Assigned in openInitialFragment; reading it earlier throws.
     */
    lateinit var currentFragment: QueueMemoFragment

    private var initialTab: SyncQueueTabBar.SyncTab? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)
        // Must run before openInitialFragment so initialTab is known when the fragment is built.
        handleExtras(intent)
        openInitialFragment()
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolBar) as Toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (findViewById<View>(R.id.toolBar) as? Toolbar)?.run {
            setNavigationOnClickListener { onBackPressed() }
        }

        findViewById<ImageView>(R.id.filterIcon).increaseTouchableArea()
        findViewById<ImageView>(R.id.filterIcon).setOnClickListener {
            showFilterDialog()
        }

        // The filter button's container is hidden whenever the fragment reports true.
        observe(currentFragment.shouldHideFiltersButton) {
            findViewById<ConstraintLayout>(R.id.filterIconRootLayout).visibility =
                (!it).asVisibility()
        }
    }

    private fun handleExtras(newIntent: Intent) {
        newIntent.extras?.run {
            if (containsKey("syncTabExtra")) {
                initialTab = getSerializable("syncTabExtra")
                    ?.let { it as SyncQueueTabBar.SyncTab }

                handleSaveMemoExplanation()
                // The extra is removed after use, so a later pass over the same intent finds no
                // key and leaves initialTab and the dialog alone.
                intent.removeExtra("syncTabExtra")
            }
        }
    }

    private fun handleSaveMemoExplanation() {
        // The dialog only appears for the SAVED or SAVED_ANONYMOUS start tab, and only when the
        // stored flag is not true; a null value still shows it.
        if (initialTab != SyncQueueTabBar.SyncTab.SAVED && initialTab != SyncQueueTabBar.SyncTab.SAVED_ANONYMOUS) return
        if (vm.dontShowSaveMemoOptionDialog.value == true) return

        showDialog(SaveMemoOptionDialog())
    }

    private fun openInitialFragment() {
        currentFragment = if (vm.isAnonymous)
            QueueMemoAnonymousFragment.Builder().build(initialTab)
        else
            QueueMemoLoggedInFragment.Builder().build(initialTab)

        goToFragment(currentFragment, false)
    }

    /**
     * Created on the first filter tap, after currentFragment is set. The observer is tied to that
     * fragment's lifecycle. Each new filter set is fed back into the dialog, sets the badge count
     * (0 when null) and is applied by the fragment.
     */
    private val filtersDialog: FilterMemosDialog by lazy {
        val dialog = FilterMemosDialog()
        dialog.setAppliedFilters(currentFragment.filters)
        dialog.filters.observe(currentFragment) {
            dialog.setAppliedFilters(it)
            updateFilterCount(it?.appliedFiltersCount ?: 0)
            currentFragment.applyFilters(it)
        }

        dialog
    }

    private fun showFilterDialog() {
        // Avoids showing the same dialog instance twice.
        if (filtersDialog.isVisible) return

        // The email filter is hidden for anonymous users or when the current fragment asks for it.
        filtersDialog.setHideEmailFilter(vm.isAnonymous || currentFragment.shouldHideEmailFilter)
        filtersDialog.show(
            supportFragmentManager,
            FilterMemosDialog::class.java.name
        )
    }

    @SuppressLint("SetTextI18n")
    internal fun updateFilterCount(count: Int) {
        // For example, a count of 2 shows "2", and a count of 0 hides the dot.
        findViewById<TextView>(R.id.appliedFiltersCountDot)?.run {
            text = count.toString()
            visibility = (count > 0).asVisibility()
        }
    }

    override fun onBackPressed() {
        // As the only activity in its task, going back would leave the app, so the fragment opens
        // its home screen first and then this activity finishes.
        if (isTaskRoot) {
            currentFragment.goToHome()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override val fragmentContainerId: Int
        get() = R.id.fragmentContainer
}
