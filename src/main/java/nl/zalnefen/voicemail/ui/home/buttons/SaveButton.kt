/*
 * Wraps an inflated save-button layout of text, icon and button in one view, and keeps the enabled
 * and activated states of all three children in step. The inner button holds the state that is
 * read back, and it receives the click listener.
 */
package nl.zalnefen.voicemail.ui.home.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import nl.zalnefen.voicemail.R

class SaveButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    // The views are marked activated while the button is not deactivated
    var deactivated: Boolean = false
        get() = !findViewById<Button>(R.id.button).isActivated
        set(value) {
            // The getter ignores this field and reads the inner button's activated state, so the
            // children's state is what counts.
            field = value
            findViewById<TextView>(R.id.buttonText).isActivated = !value
            findViewById<ImageView>(R.id.saveIcon).isActivated = !value
            findViewById<Button>(R.id.button).isActivated = !value
        }

    init {
        // Inflation must come first, because the setters below look up these children by id and
        // would fail before they exist.
        View.inflate(context, R.layout.view_button_save_memo, this)
        isEnabled = false
        deactivated = false
    }

    /**
     * Does not call the superclass, so this container's own enabled flag is left untouched.
     */
    override fun setEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.buttonText).isEnabled = enabled
        findViewById<ImageView>(R.id.saveIcon).isEnabled = enabled
        findViewById<Button>(R.id.button).isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        return findViewById<Button>(R.id.button).isEnabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<Button>(R.id.button).setOnClickListener(l)
    }

}
