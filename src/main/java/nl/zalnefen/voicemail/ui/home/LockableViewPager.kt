package nl.zalnefen.voicemail.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.res.getBooleanOrThrow
import androidx.viewpager.widget.ViewPager
import nl.zalnefen.voicemail.R

/**
 * ViewPager whose swiping can be switched off through preventPageSwitch; it stays unlocked when
 * built from code.
 */
class LockableViewPager : ViewPager {

    var preventPageSwitch = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // getBooleanOrThrow makes this attribute mandatory, so inflating from XML without it
        // throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LockableViewPager)
        // The first styleable attribute tells whether swiping between pages is allowed
        preventPageSwitch = !typedArray.getBooleanOrThrow(0)
        typedArray.recycle()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Block swiping between pages while page switching is prevented
        if (preventPageSwitch && (ev == null || ev.action != MotionEvent.ACTION_UP)) {
            // Only ACTION_UP still reaches the pager while locked. A null event and every other
            // action go unconsumed.
            return false
        }

        // Handle touch event as normal
        return try {
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            // Swallow this exception and don't consume the motion event
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Never intercept touches while page switching is prevented
        return if (preventPageSwitch) {
            false
        } else {
            // Handle intercept touch event as normal
            try {
                super.onInterceptTouchEvent(ev)
            } catch (ex: IllegalArgumentException) {
                // Swallow this exception and don't intercept the motion event
                false
            }
        }
    }
}
