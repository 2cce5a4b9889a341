package nl.zalnefen.voicemail.ui

import androidx.annotation.LayoutRes
import nl.zalnefen.android.base.ui.mvvm.MvvmFragment
import nl.zalnefen.voicemail.utils.analytics.PageName

open class BaseFragment : MvvmFragment {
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

    /**
     * Reports only when hosted by a BaseActivity. The activity then drops pages that are not opted
     * in.
     */
    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.handlePageOpened(currentPage)
    }

    /**
     * Fragments close on onPause, unlike BaseActivity, which uses onStop.
     */
    override fun onPause() {
        super.onPause()
        (activity as? BaseActivity)?.handlePageClosed(currentPage)
    }
}
