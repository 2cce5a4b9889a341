package nl.zalnefen.voicemail.ui.common

import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import nl.zalnefen.voicemail.R

/**
 * A reusable dialog for getting an answer from simple questions that require a positive or negative
 * response. Create a new instance of this dialog with
 * [ConfirmationDialog.create].
 */
class ConfirmationDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View {
        // Missing arguments fall back to vertical, and any value other than ORIENTATION_VERTICAL
        // picks the horizontal layout.
        val radioOption = when (arguments?.getInt(ARG_ORIENTATION, ORIENTATION_VERTICAL) ?: ORIENTATION_VERTICAL) {
            ORIENTATION_VERTICAL -> R.layout.dialog_generic_confirmation
            else -> R.layout.dialog_generic_confirmation_horizontal
        }

        // The safe call skips the background when there is no dialog window.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        return inflater.inflate(radioOption, container)
    }

    override fun onStart() {
        super.onStart()
        val args = arguments
        // The placeholder strings show when the dialog was built without create().
        val title = args?.getString(ARG_TITLE) ?: "NO_TITLE"
        val body = args?.getString(ARG_BODY) ?: "NO_BODY"
        val receiver = args?.getParcelable<Receiver>(ARG_RECEIVER)

        // Set content texts
        requireView().findViewById<TextView>(R.id.dialog_custom_title).text = title
        requireView().findViewById<TextView>(R.id.dialog_custom_message).text = body
        // Yes is the positive button
        val textPositive = args?.getString(ARG_YES_TEXT) ?: requireView().findViewById<TextView>(
            R.id.dialog_custom_positive).text
        requireView().findViewById<TextView>(R.id.dialog_custom_positive).apply {
            text = textPositive
        }
        // No is the negative button
        val textNegative = args?.getString(ARG_NO_TEXT) ?: requireView().findViewById<TextView>(
            R.id.dialog_custom_negative).text
        requireView().findViewById<TextView>(R.id.dialog_custom_negative).apply {
            text = textNegative
        }

        // Set click listeners
        requireView().findViewById<TextView>(R.id.dialog_custom_positive).setOnClickListener {
            // The receiver is built with a null handler, so onYes runs directly on the thread of
            // this click.
            receiver?.send(RESULT_YES, Bundle())
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.dialog_custom_negative).setOnClickListener {
            // Like the positive button, an empty Bundle is sent because Receiver ignores the
            // result data.
            receiver?.send(RESULT_NO, Bundle())
            dismiss()
        }

        // Only set up the cancel button when the inflated layout contains one
        requireView().findViewById<TextView>(R.id.dialog_custom_cancel)?.let { textView ->
            val textCancel = args?.getString(ARG_CANCEL_TEXT)
            // With no cancel text in the arguments, the cancel button is hidden.
            if (textCancel != null) {
                requireView().findViewById<TextView>(R.id.dialog_custom_cancel).apply {
                    visibility = View.VISIBLE
                    text = textCancel
                }
            } else {
                requireView().findViewById<TextView>(R.id.dialog_custom_cancel).visibility = View.GONE
            }

            // Set cancel click listener
            requireView().findViewById<TextView>(R.id.dialog_custom_cancel).setOnClickListener {
                // Cancel dismisses without sending a result, so neither onYes nor onNo runs.
                dismiss()
            }
        }
    }

    /**
     * Set [orientation], one of [ORIENTATION_VERTICAL] or [ORIENTATION_HORIZONTAL].
     *
     * @param orientation the orientation of this dialog's buttons
     */
    fun setButtonOrientation(orientation: Int): ConfirmationDialog {
        // Update the arguments and return the dialog for usability
        requireArguments().putInt(ARG_ORIENTATION, orientation)
        return this
    }

    /**
     * Set [text] as the positive button's text.
     *
     * @param text is string to assign to the positive button
     */
    fun setPositiveButtonText(text: String): ConfirmationDialog {
        // Update the arguments and return the dialog for usability
        requireArguments().putString(ARG_YES_TEXT, text)
        return this
    }

    /**
     * Set [text] as the negative button's text.
     *
     * @param text is string to assign to the negative button
     */
    fun setNegativeButtonText(text: String): ConfirmationDialog {
        // Update the arguments and return the dialog for usability
        requireArguments().putString(ARG_NO_TEXT, text)
        return this
    }

    /**
     * Set [text] as the cancel button's text.
     *
     * @param text is string to assign to the cancel button
     */
    fun setCancelButtonText(text: String): ConfirmationDialog {
        // Update the arguments and return the dialog for usability
        requireArguments().putString(ARG_CANCEL_TEXT, text)
        return this
    }

    /**
     * Custom class that handles the communication between the dialog and the callbacks.
     *
     * @property onYes defines what the dialog does when a positive answer is given
     * @property onNo defines what the dialog does when a negative answer is given
     */
    class Receiver(
        private val onYes: () -> Unit,
        private val onNo: () -> Unit,
    ) : ResultReceiver(null) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Any code other than RESULT_YES, not only RESULT_NO, triggers onNo.
            if (resultCode == RESULT_YES) {
                onYes()
            } else {
                onNo()
            }
        }
    }

    companion object {
        const val ARG_TITLE: String = "title"
        const val ARG_BODY: String = "body"
        const val ARG_RECEIVER: String = "receiver"
        const val ARG_ORIENTATION: String = "orientation"
        const val ARG_YES_TEXT: String = "textPositive"
        const val ARG_NO_TEXT: String = "textNegative"
        const val ARG_CANCEL_TEXT: String = "textCancel"
        const val ORIENTATION_VERTICAL: Int = 0
        const val ORIENTATION_HORIZONTAL: Int = 1
        /**
         * Private, so only this class sends results to Receiver.
         */
        private const val RESULT_YES: Int = 1
        private const val RESULT_NO: Int = 0

        /**
         * Create a new instance of the [ConfirmationDialog].
         *
         * @param title of the confirmation dialog
         * @param body of the confirmation dialog
         * @param onYes result receiver for the positive button click
         * @param onNo result receiver for the negative button click
         * @return a new confirmation dialog
         */
        fun create(
            title: String,
            body: String,
            onYes: () -> Unit = {},
            onNo: () -> Unit = {},
        ): ConfirmationDialog {
            val confirmationDialog = ConfirmationDialog()
            // Build bundle with arguments for the dialog
            val bundle = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_BODY, body)
                // The callbacks travel inside the arguments as a Parcelable Receiver. The setters
                // below add their values to this same bundle.
                putParcelable(ARG_RECEIVER, Receiver(onYes, onNo))
            }
            // Assign the arguments to the dialog
            confirmationDialog.arguments = bundle
            return confirmationDialog
        }
    }
}
