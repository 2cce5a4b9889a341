/*
 * Asks the user to confirm deleting an email address. Builder.build creates the dialog with the
 * address and a confirm callback. The address is placed into HTML-formatted text, and only the
 * positive button runs the callback.
 */
package nl.zalnefen.voicemail.ui.dialog.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.HtmlUtils

class DeleteEmailConfirmationDialog : BaseDialog() {
    /**
     * Defaults to a no-op, so a dialog created without the Builder still confirms without error.
     */
    private var onConfirmed: () -> Unit = {}
    /**
     * Must be set through Builder.build before the view is created, because initTexts reads it and
     * an unset lateinit throws.
     */
    private lateinit var email: String

    class Builder {
        companion object {
            /**
             * Assigns both fields on the new instance before it is shown.
             */
            fun build(email: String, onConfirmed: () -> Unit) = DeleteEmailConfirmationDialog().also {
                it.onConfirmed = onConfirmed
                it.email = email
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Turning off cancelling stops the back key and outside touches from closing the dialog,
        // so only the two buttons can dismiss it.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_delete_email_confirm, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeClickListeners()
        initTexts()
    }

    private fun initTexts() {
        // The email is substituted into delete_email_message, and the result is passed through
        // HtmlUtils.stringToHtml so that markup in the resource is rendered.
        val string = getString(R.string.delete_email_message, email)
        val view = requireView().findViewById<TextView>(R.id.dialogDeleteEmailConfirmDescription)
        view.text = HtmlUtils.stringToHtml(string)
    }

    private fun initializeClickListeners() {
        requireView().findViewById<TextView>(R.id.dialogDeleteEmailConfirmNegativeButton).setOnClickListener {
            // Cancelling only closes the dialog; onConfirmed is never called on this path.
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.dialogDeleteEmailConfirmPositiveButton).setOnClickListener {
            dismiss()
            // Dismissal is requested first, then the callback runs.
            onConfirmed()
        }
    }
}
