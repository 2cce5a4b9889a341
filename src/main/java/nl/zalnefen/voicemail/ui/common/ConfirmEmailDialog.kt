/*
 * Shows a dialog that asks the user to confirm an email address, shown inside a description
 * string, and runs a callback supplied by the caller when they agree. The layout is inflated in
 * onCreateView, and the text and click listeners are filled in later in onStart, once the view
 * exists.
 */
package nl.zalnefen.voicemail.ui.common

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ui.addBoldSpan

class ConfirmEmailDialog(
    val email: String,
) : BaseDialog() {

    /**
     * Defaults to a no-op, so confirming does nothing unless the caller assigns this before the
     * yes button is tapped.
     */
    var onConfirmClicked: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDialogWidth(0.90f)
        return inflater.inflate(R.layout.dialog_confirm_email, container)
    }

    override fun onStart() {
        super.onStart()
        // These steps use requireView, which throws if no view has been created.
        setEmailText()
        setClickListeners()
    }

    private fun setEmailText() {
        val descriptionText = getString(R.string.dialog_confirm_send_memo_body, email)
        val spannableString = SpannableString(descriptionText).apply {
            addBoldSpan(email)
        }

        requireView().findViewById<TextView>(R.id.descriptionTextView).text = spannableString
    }

    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.yesButton).setOnClickListener {
            // The callback runs before the dialog is dismissed.
            onConfirmClicked()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
    }
}
