package nl.zalnefen.voicemail.ui.authentication.login.email

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.widget.CustomDialog

/**
 * This activity should be called by a deeplink.
 *
 * It authenticates the user with the email link and logs the user in.
 */
class EmailLoginValidationActivity : BaseActivity(R.layout.activity_email_validation) {

    // The view model is provided by the app's known view models.
    private val vm: EmailValidationViewModel by ViewModelLazy(
        EmailValidationViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and always returns the emailValidationViewModel. The
            // unchecked cast holds only because ViewModelLazy asks for that class.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.emailValidationViewModel.get() as T
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fetch the deep (hard) link from the intent
        val deeplink = intent.data ?: throw IllegalStateException("Missing deeplink for validation")

        // Observers are registered before authentication starts.
        observeEmailVerificationViewModel()

        // validate the user once; a recreated activity keeps the retained view model's result
        if (savedInstanceState == null) {
            vm.authenticateUser(deeplink)
        }
    }

    private fun observeEmailVerificationViewModel() {
        vm.loggedInSignal.observe(this) {
            startActivity(Intent(this, LoggedInHomeActivity::class.java).apply { putExtras(Bundle()) })
            finish()
        }
        observe(vm.validationErrorSignal) {
            displayErrorDialog()
        }
    }

    private fun displayErrorDialog() {
        val dialog = CustomDialog.newInstance(
            getString(R.string.app_name),
            getString(R.string.error_deeplink_email)
        )
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                // Dismissing here also fires the dismiss listener below, so OK leads to the
                // confirm-email screen.
                finish()
            }
            .setOnDismissListener {
                // Any dismissal restarts at the confirm-email screen in a fresh task. CLEAR_TASK
                // only works with NEW_TASK, and it leaves no way back here.
                startActivity(Intent(this, RegistrationConfirmEmailActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        showDialog(dialog)
    }
}
