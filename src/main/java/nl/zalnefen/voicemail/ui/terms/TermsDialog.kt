/*
 * Shows a terms dialog that cannot be cancelled, whose continue button is enabled only while both
 * the terms and the privacy checkboxes are ticked. onActivityCreated fills the body and the linked
 * texts and wires the listeners. The continue click sets continueCalled before dismissing, so the
 * dismiss listener can tell an accepted close from any other and calls onCancel only for the
 * latter.
 */
package nl.zalnefen.voicemail.ui.terms

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ui.addPrivacySpan
import nl.zalnefen.voicemail.utils.ui.addTermsSpan

class TermsDialog(
    private val status: TermsManager.TermsStatus,
    private var onCancel: () -> Unit = {},
    private var onContinue: () -> Unit = {}
) : BaseDialog() {

    // Stays false unless the continue button was pressed, and is read by the dismiss listener.
    private var continueCalled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_terms, container, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.run {
            isCancelable = false

            // These helpers read view!!, which holds here because onActivityCreated runs after
            // onCreateView has returned the inflated view.
            handleBodyText()
            handlePrivacyPolicyText()
            handleTermsOfConditionsText()

            findViewById<Button>(R.id.continueButton).setOnClickListener {
                // Must be set before dismiss(), because dismissing triggers the dismiss listener,
                // which checks this flag.
                continueCalled = true
                onContinue()
                dismiss()
            }

            // Fires on every dismissal, including the one from the continue button, hence the flag
            // check.
            setOnDismissListener {
                if(!continueCalled) onCancel()
            }

            findViewById<CheckBox>(R.id.termsAndConditionsCheckBox).setOnCheckedChangeListener { _, _ ->
                updateContinueButtonState()
            }
            findViewById<CheckBox>(R.id.privacyPolicyCheckBox).setOnCheckedChangeListener { _, _ ->
                updateContinueButtonState()
            }

            // Remove the highlight highlight color when pressing the text view
            findViewById<TextView>(R.id.termsAndConditionsTextView).highlightColor = Color.TRANSPARENT
            // Remove the highlight highlight color when pressing the text view
            findViewById<TextView>(R.id.privacyPolicyTextView).highlightColor = Color.TRANSPARENT
        }
    }

    private fun handleBodyText() {
        // Any status other than FIRST_TIME gets the logged-in body text.
        val text = if (status == TermsManager.TermsStatus.FIRST_TIME)
            getString(R.string.terms_dialog_login_body)
        else
            getString(R.string.terms_dialog_logged_in_body)
        view!!.findViewById<TextView>(R.id.body).text = text
    }

    private fun updateContinueButtonState() {
        val button = view!!.findViewById<Button>(R.id.continueButton)
        // Recomputed from both boxes on each change; for example, terms checked and privacy
        // unchecked gives false.
        val isEnabled = view!!.findViewById<CheckBox>(R.id.termsAndConditionsCheckBox).isChecked &&
                view!!.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked
        button.isEnabled = isEnabled
    }

    private fun handleTermsOfConditionsText() {
        val spannable = SpannableString(getString(R.string.tos_agreement))
        spannable.addTermsSpan(requireContext())
        view!!.findViewById<TextView>(R.id.termsAndConditionsTextView).text = spannable
        // Without LinkMovementMethod, clickable spans in the text would not react to taps.
        view!!.findViewById<TextView>(R.id.termsAndConditionsTextView).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun handlePrivacyPolicyText() {
        val spannable = SpannableString(getString(R.string.read_privacy_policy))
        spannable.addPrivacySpan(requireContext())
        view!!.findViewById<TextView>(R.id.privacyPolicyTextView).text = spannable
        // Same setup as the terms text, so the privacy span can be tapped.
        view!!.findViewById<TextView>(R.id.privacyPolicyTextView).movementMethod = LinkMovementMethod.getInstance()
    }

}
