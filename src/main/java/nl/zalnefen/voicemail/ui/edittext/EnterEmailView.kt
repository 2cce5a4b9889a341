/*
 * Wraps an email text field, its underline and an error label. Reading enteredText trims the
 * input, any edit hides the error and then calls onTextChanged, and hasValidEmail shows the error
 * when EmailUtils rejects the text. The underline is enabled only while the field has focus.
 */
package nl.zalnefen.voicemail.ui.edittext

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import kotlinx.android.synthetic.main.view_enter_email.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.EmailUtils
import nl.zalnefen.voicemail.utils.ui.DefaultTextWatcher

/**
 * This view is used to enter an email address
 */
class EnterEmailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called after every edit, once the error has already been hidden; the default does nothing.
     */
    var onTextChanged: () -> Unit = {}

    init {
        inflate(context, R.layout.view_enter_email, this)

        initEnterEmailEditText()
    }

    val enteredText: String get() {
        return dialogRecipientAddInput.text.toString().trim { it <= ' ' }
    }

    private fun initEnterEmailEditText() {
        dialogRecipientAddInput.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(p0: Editable?) {
                toggleEmailError(false)
                onTextChanged()
            }
        })
        dialogRecipientAddInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            emailUnderline.isEnabled = hasFocus
        }
        // Starts disabled because the field has no focus yet.
        emailUnderline.isEnabled = false
    }

    private fun toggleEmailError(pShow: Boolean) {
        dialogRecipientAddError.visibility = if (pShow) View.VISIBLE else View.GONE
        emailUnderline.background = if (pShow) ResourcesCompat.getDrawable(resources, R.color.red,
                null) else ResourcesCompat.getDrawable(resources, R.drawable.bg_edittext_underline, null)
    }

    /**
     * Returns false and shows the error for invalid text. A valid result does not hide an error;
     * only an edit clears it.
     */
    fun hasValidEmail(): Boolean {
        if (!EmailUtils.isValidEmail(enteredText)) {
            toggleEmailError(true)
            return false
        }
        return true
    }

}
