/*
 * Shows the logged-in home's recipients as a list of buttons and passes taps on them to an
 * optional actionHandler. The adapter only exists after onViewCreated, so until then the enabled
 * and active flags read their defaults, their setters do nothing, and mainRecipient gives null.
 * The list is filled from vm.recipients, and vm.addRecipient drives the loading indicator and the
 * result dialogs. Each onResume asks vm for a remote sync. The save button's position is read as a
 * stored Int and used as an index into SaveButtonPositionOption.values().
 */
package nl.zalnefen.voicemail.ui.recipients

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import kotlinx.android.synthetic.main.view_logged_in_home_bottom.*
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.model.WrapperError
import nl.zalnefen.voicemail.data.model.options.SaveButtonPositionOption
import nl.zalnefen.voicemail.repositories.RecipientRepository
import nl.zalnefen.voicemail.ui.home.HomeRecipientAdapter
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.utils.ui.getBoldTextSpannable
import nl.zalnefen.voicemail.widget.CustomDialog

class RecipientButtonsFragment(
    private val actionHandler: BaseButtonsSectionFragment.Companion.ActionHandler? = null
) : BaseButtonsSectionFragment() {

    /**
     * Stays null until setupRecipientRecycler runs, which is why every use goes through a safe
     * call.
     */
    private var recipientAdapter: HomeRecipientAdapter? = null

    /**
     * Reads false while there is no adapter.
     */
    override var buttonsEnabled: Boolean
        get() = recipientAdapter?.isEnabled ?: false
        set(value) {
            recipientAdapter?.isEnabled = value
        }

    /**
     * Maps to the adapter's inverted isDeactivated flag, and reads true while there is no adapter.
     */
    override var buttonsActive: Boolean
        get() = recipientAdapter?.isDeactivated?.not() ?: true
        set(value) {
            recipientAdapter?.isDeactivated = !value
        }

    override fun onResume() {
        super.onResume()

        // Asks for a remote sync every time the fragment comes back to the foreground, not only on
        // the first showing.
        vm.syncRemoteRecipients()
    }

    /**
     * Throws IllegalStateException when there is no signed-in user or the user has no email, even
     * if the adapter is still null. Otherwise the adapter looks up the main recipient by that
     * email.
     */
    override val mainRecipient: Recipient? get() {
        val email = FirebaseAuth.getInstance().currentUser?.email
            ?: throw IllegalStateException("Email of user is not found.")
        return recipientAdapter?.getMainRecipient(email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_logged_in_home_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before observing starts, or the first recipients value would
        // reach a null adapter and be dropped.
        setupRecipientRecycler()
        observeLiveData()

        // The handler is told only after the list and observers are ready.
        actionHandler?.onViewCreated()
    }

    private fun setupRecipientRecycler() {
        // The stored Int is an ordinal. For example, 1 picks the second constant, and a value
        // outside 0 until values().size throws ArrayIndexOutOfBoundsException.
        val saveButtonPositionOption = SaveButtonPositionOption.values()[
            vm.saveButtonPositionOption.value
        ]
        recipientAdapter = HomeRecipientAdapter(saveButtonPositionOption)
        recipientsRecycler.adapter = recipientAdapter
        recipientsRecycler.layoutManager = LinearLayoutManager(requireContext())
        // With no actionHandler, taps on recipients and on save do nothing, while the add tap
        // still opens the dialog.
        recipientAdapter?.onRecipientClicked = { actionHandler?.handleSendToRecipient(it) }
        recipientAdapter?.onAddRecipientClicked = { showAddRecipientDialog() }
        recipientAdapter?.onSaveClicked = { actionHandler?.handleSaveButtonClick() }
    }

    private fun observeLiveData() {
        observe(vm.recipients) { recipients ->
            recipientAdapter?.submitList(recipients.toMutableList())
            // The view jumps back to the top after each update.
            recipientsRecycler.scrollToPosition(0)
        }
        observe(vm.addRecipient) { state ->
            when (state) {
                is State.Loading -> {
                    actionHandler?.showLoading(true)
                }
                is State.Success -> {
                    actionHandler?.showLoading(false)
                    showConfirmEmailDialog(state.data)
                }
                is State.Error -> {
                    actionHandler?.showLoading(false)
                    // Only the first error is looked at, and first() throws if the list is empty.
                    // A throwable of any other type just hides the loading indicator, with no
                    // dialog.
                    val firstError = state.errors.first()
                    when (firstError.throwable) {
                        is RecipientRepository.RecipientUnsubscribedException -> {
                            // The error's data is used as the email shown in the message.
                            showUnableToAddUnsubscribedRecipientDialog(firstError.getData())
                        }
                        is RecipientRepository.EmailAlreadyExistsException -> {
                            showEmailAlreadyInUseDialog()
                        }
                    }
                }
                is State.Empty -> Unit
            }
        }
    }

    /**
     * Turns the recipient into its on-screen view when the adapter can find it. The overload then
     * receives that view, or null when the recipient is null or not found.
     */
    override fun finishAnimated(recipient: Recipient?) {
        val recipientView = recipient?.let {
            recipientAdapter?.tryToGetRecipientView(it, recipientsRecycler.layoutManager)
        }
        finishAnimated(recipientView)
    }

    /**
     * Re-reads the stored ordinal, with the same index rule as in setupRecipientRecycler.
     */
    override fun revalidateSaveButtonPosition() {
        val saveButtonPositionOptionOrdinal = vm.saveButtonPositionOption.value
        recipientAdapter?.saveButtonPositionOption = SaveButtonPositionOption.values()[
            saveButtonPositionOptionOrdinal
        ]
    }

    private fun showConfirmEmailDialog(email: String) {
        val title = getString(R.string.confirm_new_email_other)
        // The email is put into the message first, and the result is then parsed as HTML.
        val description = HtmlUtils.stringToHtml(getString(R.string.confirm_new_email_other_message, email))
        CustomDialog
            .newInstance(title, description)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .setIsCancelable(false)
            .show(parentFragmentManager, null)
    }

    private fun showUnableToAddUnsubscribedRecipientDialog(email: String) {
        val title =
            getString(R.string.recipient_unsubscribed_unable_to_add_title)
        // The email is shown in bold inside the message. The cast assumes getBoldTextSpannable
        // returns a Spanned.
        val description = getBoldTextSpannable(getString(
            R.string.recipient_unsubscribed_unable_to_add_message,
            email
        ), email) as Spanned
        CustomDialog
            .newInstance(title, description)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog?.dismiss() }
            .show(parentFragmentManager, null)
    }

    private fun showEmailAlreadyInUseDialog() {
        val title = getString(R.string.email_in_use_title)
        val description =
            getString(R.string.email_in_use_no_extras_message)
        CustomDialog
            .newInstance(title, description)
            .setPositiveButton(getString(R.string.enter_new_email)) { dialog, _ ->
                showAddRecipientDialog()
                dialog.dismiss()
            }
            .setCancelButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show(parentFragmentManager, null)
    }
}
