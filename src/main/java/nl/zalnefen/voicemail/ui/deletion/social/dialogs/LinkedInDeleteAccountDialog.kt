/*
 * Shows the LinkedIn version of the delete-account dialog. It inflates its own layout, fills in
 * the shared body text and forwards the login tap to the optional DeleteAccountDialogActions
 * before closing.
 */
package nl.zalnefen.voicemail.ui.deletion.social.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

/**
 * actions is optional, and a null value leaves authenticate uncalled. The constructor argument
 * exists only in memory.
 */
class LinkedInDeleteAccountDialog(private val actions: DeleteAccountDialogActions? = null) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_delete_account_linkedin, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bodyText: TextView = requireView().findViewById(R.id.deleteAccountBodyText)
        // The template is formatted with the LinkedIn label, which is resolved as a string
        // resource first.
        bodyText.text = getString(R.string.dialog_body_text_delete_account, getString(R.string.dialog_delete_linked_in))

        requireView().findViewById<View>(R.id.linkedInLoginButton).setOnClickListener {
            // authenticate is called before dismiss, so the handler receives the tap while the
            // dialog is still showing.
            actions?.authenticate()
            dismiss()
        }
    }
}
