package nl.zalnefen.voicemail.utils.ui

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * After [delay] milliseconds, smoothly scrolls [scrollView] so that [view], one of its
 * descendants, sits in the middle of the visible area (as far as the content allows).
 */
fun scrollToMiddleOfView(scrollView: NestedScrollView, view: View, delay: Long) {
    scrollView.postDelayed({
        val bounds = Rect()
        view.getDrawingRect(bounds)
        scrollView.offsetDescendantRectToMyCoords(view, bounds)
        val target = bounds.centerY() - scrollView.height / 2
        scrollView.smoothScrollTo(0, target.coerceAtLeast(0))
    }, delay)
}
