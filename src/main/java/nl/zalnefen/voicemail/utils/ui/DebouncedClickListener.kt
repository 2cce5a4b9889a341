/*
 * Wraps a click action so clicks arriving within debounceTime milliseconds of the last handled
 * click are dropped.
 */
package nl.zalnefen.voicemail.utils.ui

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
        private val debounceTime: Long,
        private val onViewClicked: () -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With debounceTime 300, a click handled at 1000 ms makes a click at 1200 ignored and one
        // at 1350 run; the time is recorded after the action returns.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        onViewClicked()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
