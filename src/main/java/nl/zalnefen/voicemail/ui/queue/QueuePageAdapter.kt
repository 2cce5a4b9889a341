/*
 * Serves a fixed array of fragments to a ViewPager by direct index, so positions must lie within
 * the array; by default only the visible page is resumed.
 */
package nl.zalnefen.voicemail.ui.queue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class QueuePageAdapter(
    fm: FragmentManager,
    behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
    private val pages: Array<Fragment>
) :
    FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
