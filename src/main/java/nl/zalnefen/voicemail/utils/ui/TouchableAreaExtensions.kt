package nl.zalnefen.voicemail.utils.ui

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

private const val EXTRA_TOUCH_AREA_DP = 12

/**
 * Grows the area in which the view takes touches by EXTRA_TOUCH_AREA_DP on each side, through a TouchDelegate
 * on its parent. The parent holds one delegate, so this suits one such view per parent.
 */
fun View.increaseTouchableArea() {
    val parent = parent as? View ?: return
    parent.post {
        val extra = EXTRA_TOUCH_AREA_DP.dpToPixel(context).toInt()
        val area = Rect()
        getHitRect(area)
        area.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(area, this)
    }
}
