/*
 * Shows the save and send-to-email buttons for the case with no main recipient, and forwards their
 * debounced clicks to an optional ActionHandler. When the view is created, it wires the clicks,
 * starts watching vm.recipients, and only then notifies the handler. Any non-empty recipients list
 * shows a non-cancelable dialog naming the signed-in user's email, and dismissing that dialog
 * calls primaryEmailAdded. The two state properties only write through to the buttons.
 */
package nl.zalnefen.voicemail.ui.recipients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.ui.home.buttons.SaveButton
import nl.zalnefen.voicemail.ui.home.buttons.SendToEmailButton
import nl.zalnefen.voicemail.ui.primaryemail.PrimaryEmailAddedDialog
import nl.zalnefen.voicemail.ui.recipients.BaseButtonsSectionFragment.Companion.ActionHandler

class NoRecipientsButtonsSectionFragment(
    private val actionHandler: ActionHandler? = null
) : BaseButtonsSectionFragment() {

    override val mainRecipient: Recipient? = null

    /**
     * Reads always return false. A write before the view exists (the home sets the quota state
     * while this section is still being added) is skipped: the home sets both again once the view
     * is created.
     */
    override var buttonsEnabled: Boolean
        get() = false
        set(value) {
            view?.findViewById<SaveButton>(R.id.saveButton)?.isEnabled = value
            view?.findViewById<SendToEmailButton>(R.id.sendToEmailButton)?.isEnabled = value
        }
    override var buttonsActive: Boolean
        get() = false
        set(value) {
            // deactivated is the inverse flag, so setting buttonsActive to true clears deactivated
            // on both buttons.
            view?.findViewById<SaveButton>(R.id.saveButton)?.deactivated = !value
            view?.findViewById<SendToEmailButton>(R.id.sendToEmailButton)?.deactivated = !value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recipient_buttons_no_primary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        observeRecipients()
        // The handler is told last, so anything it triggers finds the click listeners and the
        // recipients observer already in place.
        actionHandler?.onViewCreated()
    }

    private fun initClickListeners() {
        // The !! holds because this runs from onViewCreated; calling it when no view exists would
        // throw.
        val sendToEmailButton = view?.findViewById<SendToEmailButton>(R.id.sendToEmailButton)!!
        observe(sendToEmailButton.debounceClicks()) { actionHandler?.handleSendMemoToEmail() }

        val saveButton = view?.findViewById<SaveButton>(R.id.saveButton)!!

        observe(saveButton.debounceClicks()) { actionHandler?.handleSaveButtonClick() }
    }

    override fun finishAnimated(recipient: Recipient?) {
        // The recipient argument is ignored, and only the save button is animated; this throws if
        // the view is gone.
        finishAnimated(view!!.findViewById<SaveButton>(R.id.saveButton))
    }

    private fun observeRecipients() {
        observe(vm.recipients) { recipients ->
            if (recipients.isNotEmpty()) {
                showPrimaryEmailUpdatedDialog()
            }
        }
    }

    private fun showPrimaryEmailUpdatedDialog() {
        // With no signed-in user or no email, no dialog appears and primaryEmailAdded is never
        // called.
        val currentUser = FirebaseAuth.getInstance().currentUser
        currentUser?.email?.let { email ->
            // Also show a dialog that the primary email has changed
            val dialog = PrimaryEmailAddedDialog(
                email = email
            )
            dialog.isCancelable = false
            dialog.setOnDismissListener { actionHandler?.primaryEmailAdded() }
            // The block suspends until the fragment is resumed, so the dialog is not shown while
            // it is paused.
            lifecycleScope.launchWhenResumed { showDialog(dialog) }
        }
    }
}
