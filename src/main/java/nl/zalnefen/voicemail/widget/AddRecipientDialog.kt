/*
 * Asks for an email address twice and passes it to the constructor callback. It only does so when
 * the network is available, the first entry is valid and both entries are exactly equal. A failed
 * match shows an error that disappears as soon as either field is edited. The callback exists only
 * as a constructor argument, so onCreate closes any re-created instance instead of showing a
 * dialog that cannot report back.
 */
package nl.zalnefen.voicemail.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import dagger.android.support.AndroidSupportInjection
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.edittext.EnterEmailView
import nl.zalnefen.voicemail.utils.NetworkUtils

/**
 * The callback defaults to a no-op, so a dialog built without one still closes on a valid add but
 * reports nothing.
 */
class AddRecipientDialog(private val onAddRecipientClicked: (String) -> Unit = {}) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated unattached (attachToRoot false), and the view is returned for the dialog to
        // place.
        val view = inflater.inflate(R.layout.dialog_input, container, false)

        // Throws if dialog or its window is null at this point. Otherwise it swaps the window
        // background for dialog_background.
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_background)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.dialogCustomPositive).setOnClickListener {
            handleAddButtonClicked()
        }

        requireView().findViewById<Button>(R.id.dialogCustomNegative).setOnClickListener {
            dismiss()
        }

        initTextChangeListeners()
    }

    private fun initTextChangeListeners() {
        // Editing either field hides the mismatch error, so the error stays visible only until the
        // next keystroke.
        requireView().findViewById<EnterEmailView>(R.id.enterEmailView).onTextChanged = {
            requireView().findViewById<TextView>(R.id.emailAddressNotEqualError).visibility = View.GONE
        }

        requireView().findViewById<EnterEmailView>(R.id.confirmEmailView).onTextChanged = {
            requireView().findViewById<TextView>(R.id.emailAddressNotEqualError).visibility = View.GONE
        }
    }

    private fun handleAddButtonClicked() {
        // Network is checked before any validation. With no connection, only a toast appears and
        // the fields are left untouched.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(activity, getString(R.string.no_internet_title), Toast.LENGTH_SHORT).show()
            return
        }

        // Only the first field is validated here. The confirm field is never checked on its own
        // and only has to match it.
        if (!requireView().findViewById<EnterEmailView>(R.id.enterEmailView).hasValidEmail()) return

        // Only proceed when both values are equal
        if (requireView().findViewById<EnterEmailView>(R.id.enterEmailView).enteredText !=
            requireView().findViewById<EnterEmailView>(R.id.confirmEmailView).enteredText
        ) {
            requireView().findViewById<TextView>(R.id.emailAddressNotEqualError).visibility = View.VISIBLE
            return
        }

        // The callback receives the first field's text and runs before the dialog closes.
        onAddRecipientClicked(requireView().findViewById<EnterEmailView>(R.id.enterEmailView).enteredText)
        dismiss()
    }

    interface RecipientDialogListener {
        fun onSuccess()
        fun onDialogDismiss()
    }
}
