/*
 * Base activity that reports page-opened and page-closed analytics for itself and for fragments
 * that call into it. onResume and onStop pass the activity's own currentPage to handlePageOpened
 * and handlePageClosed, and each handler returns early unless the page is flagged for logging. The
 * open handler records the timestamp that the close handler turns into a duration. It also reads
 * and updates the shared PreviousPageProvider.previousPageName. A close logs nothing until some
 * open has set a timestamp.
 */
package nl.zalnefen.voicemail.ui

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.android.base.ui.mvvm.MvvmActivity
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.analytics.provider.PreviousPageProvider
import nl.zalnefen.voicemail.components.utils.TimeUtils
import nl.zalnefen.voicemail.utils.analytics.PageName

open class BaseActivity : MvvmActivity {
    /**
     * Null until the first logged open. It is never cleared, so every later close measures from
     * the most recent open.
     */
    private var timestampPageOpened: Long? = null

    // The view model instance is provided by the application's known view models
    protected val baseViewModel: BaseViewModel by ViewModelLazy(
        BaseViewModel::class,
        { viewModelStore },
        {
            // This factory ignores modelClass and always returns the application's provided
            // BaseViewModel, which makes the unchecked cast hold only for BaseViewModel.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.baseViewModel.get() as T
            }
        }
    )

    /**
     * The default CurrentPage has its logging flag set to false, so a subclass gets no page events
     * unless it overrides this.
     */
    open val currentPage = CurrentPage(PageName.UNKNOWN_ORIGIN)

    /**
     * Constructor to use content view
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Empty constructor for default implementation
     *
     * For example Activity or Fragment
     */
    constructor() : super()

    override fun onResume() {
        super.onResume()
        if (currentPage.shouldBeLoggedForPageEvents) {
            handlePageOpened(currentPage)
        }
    }

    override fun onStop() {
        super.onStop()
        if (currentPage.shouldBeLoggedForPageEvents) {
            handlePageClosed(currentPage)
        }
    }

    fun handlePageOpened(pageOpened: CurrentPage) {
        if (pageOpened.shouldBeLoggedForPageEvents) {
            timestampPageOpened = System.currentTimeMillis()

            // Reopening the same page, for example MAIN after MAIN, refreshes the timestamp but
            // sends no second opened event.
            if (PreviousPageProvider.previousPageName != pageOpened.name) {
                baseViewModel.trackPageOpenedEvent(PreviousPageProvider.previousPageName, pageOpened.name)
                PreviousPageProvider.previousPageName = pageOpened.name
            }
        }
    }

    fun handlePageClosed(pageClosed: CurrentPage) {
        if (pageClosed.shouldBeLoggedForPageEvents) {
            timestampPageOpened?.let {
                baseViewModel.trackPageClosedEvent(pageClosed.name, TimeUtils.getPageDurationInSecondsFrom(it))
            }
        }
    }
}
