/*
 * A Spinner whose selection can be frozen: while unlocked is false, both setSelection overloads
 * keep the current selection and only report the requested position to the item-selected listener.
 */
package nl.zalnefen.voicemail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner

class LockableSpinner(context: Context?, attrs: AttributeSet?) : Spinner(context, attrs) {

    /**
     * Defaults to true, so the spinner acts like a plain Spinner until a caller locks it.
     */
    var unlocked = true

    override fun setSelection(position: Int) {
        if (unlocked) {
            super.setSelection(position)
        } else {
            handleLockedItemSelected(position)
        }
    }

    override fun setSelection(position: Int, animate: Boolean) {
        if (unlocked) {
            super.setSelection(position, animate)
        } else {
            handleLockedItemSelected(position)
        }
    }

    // While locked, the selection is not changed but the listener is still notified.
    private fun handleLockedItemSelected(position: Int) {
        onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
