/*
 * Completes LinkedIn sign-in when this screen is opened through a deep link. The link's URI goes
 * to the validation view model, and the screen reacts to the two outcomes the view model
 * publishes. On success it opens the logged-in home screen and closes itself. On failure it shows
 * an error dialog that leads back to the email confirmation screen in a new task. The activity
 * throws if it is opened without a data URI.
 */
package nl.zalnefen.voicemail.ui.authentication.login.linkedin

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.widget.CustomDialog

class LinkedInLoginValidationActivity : BaseActivity(R.layout.activity_linked_in_validation) {

    /**
     * The factory ignores modelClass and always returns the App-held LinkedInValidationViewModel,
     * so it can only serve this property's type.
     */
    private val vm: LinkedInValidationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (application as App).mKnownViewModels.linkedInValidationViewModel.get() as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered before validation starts. A missing intent or data URI crashes
        // the screen with IllegalStateException.
        intent?.data?.let {
            observeLinkedInVerificationViewModel()
            // Validated once; a recreated activity keeps the retained view model's result.
            if (savedInstanceState == null) vm.authenticateUser(it)
        } ?: throw IllegalStateException("Missing deeplink for validation")
    }

    private fun observeLinkedInVerificationViewModel() {
        with(vm) {
            loggedInSignal.observe(this@LinkedInLoginValidationActivity) {
                // User is logged in and can go the home page.
                startActivity(Intent(this@LinkedInLoginValidationActivity, LoggedInHomeActivity::class.java).putExtras(Bundle()))
                // Finishing keeps this validation screen out of the back stack behind the home
                // screen.
                finish()

            }
            // Each error type, whether a bad token, a failed sign-in or a deletion mismatch, leads
            // to the same dialog.
            observe(validationErrorSignal) {
                displayErrorDialog()
            }
        }
    }

    private fun displayErrorDialog() {
        CustomDialog.newInstance(
            getString(R.string.app_name), getString(R.string.error_deeplink_linked_in)
        ).setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            // OK closes both the dialog and this activity.
            finish()
        }.setOnDismissListener {
            // Redirect the user back to the registration confirmation screen in a fresh task.
            val intent = Intent(this, RegistrationConfirmEmailActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to this
            // screen or to earlier login screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }.also {
            showDialog(it)
        }
    }
}
