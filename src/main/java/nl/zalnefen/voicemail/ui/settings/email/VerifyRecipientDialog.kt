/*
 * Carries its title and message in the fragment's arguments bundle: newInstance stores them under
 * ARG_TITLE and ARG_MESSAGE, and onCreateDialog reads them back into an AlertDialog whose single
 * OK button dismisses it.
 */
package nl.zalnefen.voicemail.ui.settings.email

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import nl.zalnefen.voicemail.R

/**
 * Tells the user that the main address still waits for its confirmation link.
 */
class VerifyRecipientDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        // onCreateDialog calls requireArguments, which throws if the dialog was made without the
        // bundle this method sets.
        fun newInstance(title: String, message: String) = VerifyRecipientDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
