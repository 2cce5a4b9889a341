/*
 * Lets a caller react only to page selection on a ViewPager, ignoring scroll events. Each call
 * adds another listener that is never removed.
 */
package nl.zalnefen.voicemail.utils.ui

import androidx.viewpager.widget.ViewPager

fun ViewPager.addOnPageSelectedListener(onPageSelectedListener: (position: Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // no-op
        }

        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {
            // no-op
        }

        override fun onPageSelected(position: Int) {
            onPageSelectedListener.invoke(position)
        }
    })
}
