/*
 * Validates a LinkedIn deeplink before account deletion and routes the user on the result.
 * onCreate requires intent data, registers observers, then, on first creation only, asks the view
 * model to authenticate with that URI. A login signal leads to the deletion confirmation in a
 * cleared task. Validation errors branch on exception type: a different account returns home with
 * a toast, cancellation shows a dialog, and anything else shows an error dialog that leads home
 * once dismissed. The view model comes from the App's known view models, not a default factory.
 */
package nl.zalnefen.voicemail.ui.deletion.social.activities.validation

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

import es.dmoral.toasty.Toasty

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel.Companion.DeletingDifferentAccountException
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel.Companion.DeletionCancelledException
import nl.zalnefen.voicemail.ui.deletion.base.DeletionValidationActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteLinkedInAccountConfirmActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.widget.CustomDialog

class LinkedInDeletionValidationActivity : DeletionValidationActivity(R.layout.activity_linked_in_validation) {

    // The view model instance is provided by the application's known view models
    private val vm: LinkedInValidationViewModel by ViewModelLazy(
        LinkedInValidationViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns the instance from the App's known view
            // models.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.linkedInValidationViewModel.get() as T
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launching without a URI fails at once with IllegalStateException, since there is nothing
        // to validate.
        val uri = intent.data
            ?: throw IllegalStateException("Missing deeplink for validation")
        observeEmailVerificationViewModel()
        // Validated once; a recreated activity keeps the retained view model's result.
        if (savedInstanceState == null) vm.authenticateUser(uri)
    }

    private fun observeEmailVerificationViewModel() {
        vm.loggedInSignal.observe(this) {
            val i = Intent(this, DeleteLinkedInAccountConfirmActivity::class.java)
            // A successful login continues to the deletion confirmation in a fresh task, dropping
            // validation from the back stack.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
        }

        observe(vm.validationErrorSignal) { exception: Exception ->
            when (exception) {
                is DeletingDifferentAccountException -> {
                    Toasty.error(this, getString(R.string.deleting_different_email)).show()
                    // finishAffinity closes this and the activities below it in the task; home is
                    // then started with an empty bundle and no task flags.
                    finishAffinity()
                    val intent = Intent(this, LoggedInHomeActivity::class.java)
                    intent.putExtras(Bundle())
                    this.startActivity(intent)
                }
                is DeletionCancelledException -> {
                    displayDeletionCancelledDialog()
                }
                else -> {
                    // Any other exception gets the generic deeplink error dialog.
                    displayErrorDialog()
                }
            }
        }
    }

    /**
     * Pressing OK both dismisses the dialog and finishes this activity; any dismissal, by OK or
     * otherwise, runs the listener that starts home as the root of a cleared task.
     */
    private fun displayErrorDialog() {
        val dialog = CustomDialog.newInstance(getString(R.string.app_name), getString(R.string.error_deeplink_linked_in))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setOnDismissListener {
                val intent = Intent(this, LoggedInHomeActivity::class.java).apply {
                    putExtras(Bundle())
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
            }
        showDialog(dialog)
    }
}
