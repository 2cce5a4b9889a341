/*
 * Shows a dialog confirming that a primary email was added. The description names the email in
 * bold, and a continue button closes the dialog.
 */
package nl.zalnefen.voicemail.ui.primaryemail

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ui.addBoldSpan

class PrimaryEmailAddedDialog(private val email: String) : BaseDialog() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fraction defined in DIALOG_WIDTH_PERCENTAGE is handed to the base dialog before the
        // layout is inflated.
        setDialogWidth(DIALOG_WIDTH_PERCENTAGE)
        return inflater.inflate(R.layout.dialog_email_added, container)
    }

    /**
     * run executes on the Unit returned by super, so the text and the listener are set up only
     * after the base class has handled the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState).run {
        initEmailText()
        initClickListeners()
    }

    private fun initEmailText() {
        val mainText = getString(R.string.dialog_primary_email_added_description, email)
        val spannableBuilder = SpannableString(mainText)
        // Only the email's characters within the formatted message are made bold, not the
        // surrounding text.
        spannableBuilder.addBoldSpan(email)
        // requireView succeeds here because this runs from onViewCreated, after the view exists.
        requireView().findViewById<TextView>(R.id.dialogDescription).text = spannableBuilder
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val DIALOG_WIDTH_PERCENTAGE = 0.9f
    }
}
