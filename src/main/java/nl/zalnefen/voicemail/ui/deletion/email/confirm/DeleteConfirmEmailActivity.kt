/*
 * Handles the step where the user confirms account deletion by email. On first entry it switches
 * the stored authentication state from COMPLETE to DELETE_EMAIL and asks the view model to send
 * the confirmation mail. The view model reports the send result through proceedLiveData, which
 * this screen turns into a success or error toast. The verification view calls back into
 * resendEmail. Back is swallowed, so its close icon is the only exit.
 */
package nl.zalnefen.voicemail.ui.deletion.email.confirm

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import es.dmoral.toasty.Toasty
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.KnownViewModels
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel.ProceedState
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.utils.ShortToast
import nl.zalnefen.voicemail.widget.verification.EmailVerificationView

class DeleteConfirmEmailActivity : BaseActivity(R.layout.activity_delete_confirm_email),
    EmailVerificationView.ActionsHandler {

    // view model is provided by the application's known view models
    private val vm: EmailDeleteVerificationViewModel by ViewModelLazy(
        EmailDeleteVerificationViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns whatever the
            // emailDeleteVerificationViewModel provider gives. ViewModelLazy keeps the result in
            // viewModelStore, so the factory is only asked when the store holds none.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val knownViewModels: KnownViewModels = (application as App).mKnownViewModels
                    return knownViewModels.emailDeleteVerificationViewModel.get() as T
                }
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The state lives in preferences, so a recreated activity finds DELETE_EMAIL and does not
        // send a second email. Only entry from COMPLETE triggers the send.
        if (vm.currentAuthenticationState == AuthenticationState.COMPLETE) {
            //we are in deletion mode
            vm.currentAuthenticationState = AuthenticationState.DELETE_EMAIL

            sendEmail()
        }
        observeSignals()
        initViews()
    }

    private fun observeSignals() {
        observe(vm.proceedLiveData) { state ->
            when (state) {
                ProceedState.EMAIL_SEND_SUCCESS -> {
                    ShortToast.success(this, getString(R.string.info_toast_mail_sent)).show()
                }
                ProceedState.EMAIL_SEND_FAILED -> {
                    Toasty.error(this, getString(R.string.error_generic)).show()
                }
            }
        }
    }

    private fun initViews() {
        vm.registrationEmail?.let { email ->
            findViewById<EmailVerificationView>(R.id.emailVerificationView).setData(email, this)
        }
        findViewById<EmailVerificationView>(R.id.emailVerificationView).displayCloseIcon {
            // Restoring COMPLETE leaves deletion mode, so a later visit to this screen sends a
            // fresh email.
            vm.currentAuthenticationState = AuthenticationState.COMPLETE

            val intent = Intent(this, LoggedInHomeActivity::class.java)
            val extras = Bundle()
            extras.putBoolean("openSettings", true)
            intent.putExtras(extras)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun sendEmail(resend: Boolean = false) {
        // Throws IllegalStateException when no registration email is stored, so entering from
        // COMPLETE needs that preference set.
        val email = checkNotNull(vm.registrationEmail) { "registrationEmail not found" }
        vm.sendEmail(email, resend)
    }

    override fun onBackPressed() {
        // cannot back out of state
    }

    /**
     * Sends the deletion confirmation email again.
     */
    override fun resendEmail() = sendEmail(true)
}
