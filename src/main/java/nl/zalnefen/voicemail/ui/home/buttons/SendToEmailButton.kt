/*
 * Wraps an inflated send-to-email layout of an icon and a button in one view, and keeps the
 * enabled and activated states of both children in step. The inner button holds the state that is
 * read back, and it receives the click listener.
 */
package nl.zalnefen.voicemail.ui.home.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import nl.zalnefen.voicemail.R

class SendToEmailButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    // The views are marked activated while the button is not deactivated
    var deactivated: Boolean = false
        get() = !findViewById<Button>(R.id.sendMemoToEmailButton).isActivated
        set(value) {
            // The getter ignores this field and reads the inner button's activated state instead.
            field = value
            findViewById<ImageView>(R.id.sendToEmailButtonIcon).isActivated = !value
            findViewById<Button>(R.id.sendMemoToEmailButton).isActivated = !value
        }

    init {
        // Inflates before the state setters run, since they look up these children by id.
        View.inflate(context, R.layout.view_button_send_to_email, this)
        isEnabled = false
        deactivated = false
    }

    /**
     * Does not call the superclass, so this container's own enabled flag stays untouched.
     */
    override fun setEnabled(enabled: Boolean) {
        findViewById<ImageView>(R.id.sendToEmailButtonIcon).isEnabled = enabled
        findViewById<Button>(R.id.sendMemoToEmailButton).isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        return findViewById<Button>(R.id.sendMemoToEmailButton).isEnabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<Button>(R.id.sendMemoToEmailButton).setOnClickListener(l)
    }

}
