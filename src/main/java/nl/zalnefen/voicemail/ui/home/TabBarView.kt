/*
 * Abstract tab strip that ties clickable tab views to a ViewPager and slides an indicator view
 * under the current page. Subclasses supply the tabs, whose views are found by id and cached. A
 * click is debounced, checked by onBeforeTabSelected, then moves the pager; the pager's listener
 * then sets selectedTab, which restyles the tabs and calls onAfterTabSelect. setupWithViewPager
 * must run for clicks to change pages, and selectedTab must be set before any click, since reading
 * it while unset throws.
 */
package nl.zalnefen.voicemail.ui.home

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import kotlinx.android.extensions.LayoutContainer
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.home.tabs.Tab

abstract class TabBarView : LinearLayout, LayoutContainer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    abstract val tabs: Array<Tab>
    override val containerView: View?
        get() = this
    private val viewCache = SparseArray<View>()
    internal var lastSelectedTabTime: Long = 0L
    internal var clickHandler = Handler()
    private var viewPager: ViewPager? = null
    var onBeforeTabSelected: (Tab?, Tab) -> Boolean = { _, _ -> true }
    var onAfterTabSelect: (Tab?, Tab) -> Unit = { _, _ -> }

    /**
     * Finds the view by the tab's id on first use and serves later calls from the cache.
     */
    internal fun getView(tab: Tab): View {
        if (viewCache.indexOfKey(tab.id) < 0)
            viewCache.put(tab.id, findViewById(tab.id))
        return viewCache[tab.id]
    }

    private var _selectedTab: Tab? = null
    var selectedTab: Tab
        get() = _selectedTab!!
        set(value) {
            val oldTab = _selectedTab
            _selectedTab = value
            // The restyle runs later on the view's message queue and reads selectedTab again, so
            // if the selection changes before it runs, the newest tab is highlighted.
            post {
                // Reset all tabs, then highlight the selected one
                for (tab in tabs) {
                    getView(tab).alpha = 0.75f
                    getView(tab).isEnabled = true
                    if (tab == selectedTab) {
                        // Disable clicks on the selected tab
                        getView(tab).isEnabled = false
                        getView(tab).alpha = 1f
                    }
                }
                // Only a real change fires the callback; setting the same tab again just restyles.
                if (oldTab != value)
                    onAfterTabSelect(oldTab, value)
            }
        }

    fun setupClickListeners() {
        // Set all click listeners
        for (tab in tabs) {
            getView(tab).setOnClickListener {
                // Drops any delayed selection still pending, so only the latest click acts.
                clickHandler.removeCallbacksAndMessages(null)
                if (isValidClick()) {
                    selectTab(tab)
                } else {
                    // Clicks that come too soon are retried after the delay: with clicks at 0 ms
                    // and 60 ms the second waits 100 ms, and a third at 120 ms cancels it and
                    // waits again.
                    clickHandler.postDelayed({ selectTab(tab) }, MIN_DELAY_REQUIRED)
                }
                lastSelectedTabTime = java.lang.System.currentTimeMillis()
            }
        }
    }

    fun selectTab(newTab: Tab) {
        if (!onBeforeTabSelected(selectedTab, newTab))
            return

        // Only moves the pager; selectedTab changes later in onPageSelected, and nothing happens
        // until setupWithViewPager has stored a pager.
        post {
            viewPager?.setCurrentItem(newTab.position)
        }
    }

    internal fun isValidClick(): Boolean {
        // Strictly greater, so a gap of exactly 100 ms still counts as too soon.
        return (java.lang.System.currentTimeMillis() - lastSelectedTabTime) > MIN_DELAY_REQUIRED
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val tab = tabs[position]

                getView(tab).post {

                    // Update position and width according to target
                    val newWidth = getView(tab).right - getView(tab).left
                    val tabIndicator = findViewById<View>(R.id.tabIndicator)
                    // Slides with the drag: a tab with left 200 and width 100 at offset 0.5 puts
                    // the indicator at 250.
                    tabIndicator.translationX = getView(tab).left + (getView(tab).measuredWidth * positionOffset)
                    tabIndicator.layoutParams = FrameLayout.LayoutParams(newWidth, tabIndicator.measuredHeight)
                }

            }

            override fun onPageSelected(position: Int) {
                // Goes through the setter, which restyles the tabs and calls onAfterTabSelect.
                selectedTab = tabs[position]

                getView(selectedTab).post {

                    // Update position and width according to target
                    val tabIndicator = findViewById<View>(R.id.tabIndicator)
                    tabIndicator.translationX = getView(selectedTab).left.toFloat()
                    val newWidth = getView(selectedTab).right - getView(selectedTab).left
                    tabIndicator.layoutParams = FrameLayout.LayoutParams(newWidth, tabIndicator.measuredHeight)
                }
            }

        })
    }

    companion object {
        // Minimum time in milliseconds between two tab clicks
        private const val MIN_DELAY_REQUIRED = 100L
    }

}
