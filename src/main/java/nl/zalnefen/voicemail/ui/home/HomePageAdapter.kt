/*
 * Serves a fixed array of prebuilt fragments by index, and by default resumes only the current
 * page. Positions must lie within the array bounds.
 */
package nl.zalnefen.voicemail.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePageAdapter(
    fm: FragmentManager,
    behavior: Int = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
    private val pages: Array<Fragment>
) : FragmentPagerAdapter(fm, behavior) {


    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getCount(): Int {
        return pages.size
    }

}
