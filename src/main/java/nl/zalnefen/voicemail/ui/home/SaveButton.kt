/*
 * Composite save button that inflates its own layout and keeps the enabled and activated state of
 * its inner text, icon and button in step. Enabled state is read back from the inner button, and
 * click listeners are attached to that button rather than to this container.
 */
package nl.zalnefen.voicemail.ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.view_button_save_memo.view.*
import nl.zalnefen.voicemail.R

class SaveButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inverted flag: setting true clears the activated state on all three children, and false sets
     * it.
     */
    var deactivated: Boolean = false
        get() = field
        set(deselected) {
            field = deselected
            buttonText.isActivated = !deselected
            saveIcon.isActivated = !deselected
            button.isActivated = !deselected
        }

    init {
        // Inflation comes first because the assignments below touch the inflated children, which
        // start out disabled but activated.
        inflate(context, R.layout.view_button_save_memo, this)
        isEnabled = false
        deactivated = false
    }

    override fun setEnabled(enabled: Boolean) {
        buttonText.isEnabled = enabled
        saveIcon.isEnabled = enabled
        button.isEnabled = enabled
    }

    override fun isEnabled(): Boolean = button.isEnabled

    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }
}
