/*
 * Handles the deep link that confirms an email account deletion. It reads the link's URI and hands
 * it to an email validation view model taken from the application's registry. It then reacts to
 * that model's signals. A logged-in signal opens the account-deletion screen in a new task. An
 * error signal shows either a cancellation dialog or an error dialog, and dismissing the error
 * dialog reopens the confirmation screen.
 */
package nl.zalnefen.voicemail.ui.deletion.email.validation

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel
import nl.zalnefen.voicemail.ui.deletion.base.DeletionValidationActivity
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity
import nl.zalnefen.voicemail.ui.deletion.email.delete.DeleteEmailAccountActivity
import nl.zalnefen.voicemail.widget.CustomDialog

class EmailDeletionValidationActivity :
    DeletionValidationActivity(R.layout.activity_email_validation) {

    /**
     * The factory ignores modelClass and always returns the application's email validation model.
     * The unchecked cast holds only because this activity requests that exact type.
     */
    private val vm by viewModels<EmailValidationViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (application as App).mKnownViewModels.emailValidationViewModel.get() as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launch without intent data fails at once instead of showing a dialog, since there is
        // no URI to validate.
        val uri = intent.data ?: throw IllegalStateException("Missing deeplink for validation")
        observeEmailVerificationViewModel()
        // Validated once; a recreated activity keeps the retained view model's result.
        if (savedInstanceState == null) vm.authenticateUser(uri)
    }

    private fun observeEmailVerificationViewModel() {
        vm.loggedInSignal.observe(this) {
            Intent(this, DeleteEmailAccountActivity::class.java).apply {
                // Clearing the task removes this validation screen, so Back from the deletion
                // screen cannot replay the deep link.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
        }

        // A cancelled deletion gets its own dialog; every other validation failure gets the
        // generic deep-link error.
        observe(vm.validationErrorSignal) {
            if (it is EmailValidationViewModel.Companion.DeletionCancelledException)
                displayDeletionCancelledDialog()
            else
                displayErrorDialog()
        }
    }

    private fun displayErrorDialog() {
        CustomDialog.newInstance(
            getString(R.string.app_name),
            getString(R.string.error_deeplink_email)
        )
            .setPositiveButton(
                getString(R.string.ok),
                object : CustomDialog.CustomDialogClickListener {
                    // Dismissing triggers the dismiss listener below, which opens the confirmation
                    // screen, and then this activity finishes.
                    override fun onClick(dialog: CustomDialog, i: Int) {
                        dialog.dismiss()
                        finish()
                    }
                }
            )
            .setOnDismissListener { dismissedDialog ->
                Intent(
                    this@EmailDeletionValidationActivity,
                    DeleteConfirmEmailActivity::class.java
                ).apply {
                    // Any dismissal, whether by the button or otherwise, sends the user back to
                    // the confirmation screen in a fresh task.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(this)
                }
            }
            .apply { showDialog(this) }
    }
}
