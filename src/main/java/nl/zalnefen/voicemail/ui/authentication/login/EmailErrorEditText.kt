/*
 * Wraps an email input with a header and an error label, and validates the trimmed text when focus
 * leaves the field or the keyboard's next or done action fires. Each validation shows or hides the
 * error label, recolours the header and underline, and reports the result to the handler set
 * through setHandler. Without a handler, the result is only shown on screen. The header text comes
 * from the first attribute of the EmailErrorEditText styleable in XML.
 */
package nl.zalnefen.voicemail.ui.authentication.login

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kotlinx.android.synthetic.main.view_email_error_edit_text.view.*

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.extensions.getString
import nl.zalnefen.voicemail.utils.EmailUtils

class EmailErrorEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var handler: EmailErrorEditTextHandler? = null

    fun setHandler(handler: EmailErrorEditTextHandler) {
        this.handler = handler
    }

    init {
        inflate(context, R.layout.view_email_error_edit_text, this)
        parseAttributes(attrs)
        initializeListeners()
    }

    private fun initializeListeners() {
        emailAddressEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateFields()
            }
        }
        // Returning false leaves the action unconsumed, so the editor still runs its default next
        // or done behaviour. A resulting focus change can then validate a second time.
        emailAddressEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == IME_ACTION_NEXT || actionId == IME_ACTION_DONE) {
                validateFields()
            }
            false
        }
    }

    fun validateFields() {
        if (isEmailValid()) {
            emailAddressErrorTextView.visibility = View.GONE
            showErrorState(false)
            handler?.onFieldsValidated(true)
        } else {
            emailAddressErrorTextView.visibility = View.VISIBLE
            showErrorState(true)
            handler?.onFieldsValidated(false)
        }
    }

    val email: String get() = emailAddressEditText.text.toString().trim()

    fun isEmailValid(): Boolean = EmailUtils.isValidEmail(email)

    private fun parseAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // Only index 0 of the styleable is read, as the header text. With no attrs, the header
            // keeps the layout's own text.
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.EmailErrorEditText, 0, 0)
            emailAddressHeaderTextView.text = attrs.getString(context, typedArray, 0)
        }
    }

    /**
     * On error, the header and underline turn red. Otherwise the onboarding header colour and the
     * grey underline are restored.
     */
    fun showErrorState(shouldShow: Boolean) {
        if (shouldShow) {
            emailAddressHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            ViewCompat.setBackgroundTintList(emailAddressEditText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red)))
        } else {
            emailAddressHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.onboarding))
            ViewCompat.setBackgroundTintList(emailAddressEditText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)))
        }
    }

    /**
     * Clears only the text. The error label and colours stay as they are until the next
     * validation.
     */
    fun clearEnteredText() {
        emailAddressEditText.text.clear()
    }

    interface EmailErrorEditTextHandler {
        fun onFieldsValidated(areFieldsValid: Boolean)
    }
}
