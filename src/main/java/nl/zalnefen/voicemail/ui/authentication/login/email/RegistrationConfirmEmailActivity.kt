/*
 * Shows the confirm-email screen after registration, where the user can resend the verification
 * email or go back to login. The email comes from injected preferences, and the verification view
 * calls back into resendEmail. Send results arrive through the view model's proceedLiveData and
 * are shown as toasts. Both the try-again link and the back button reset the stored authentication
 * state to WELCOME.
 */
package nl.zalnefen.voicemail.ui.authentication.login.email

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

import dagger.android.AndroidInjection

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.utils.ShortToast
import nl.zalnefen.voicemail.widget.verification.EmailVerificationView

class RegistrationConfirmEmailActivity : BaseActivity(R.layout.activity_registration_confirm_email),
    EmailVerificationView.ActionsHandler {

    @Inject
    lateinit var preferences: Preferences

    // View model is taken from the application's known view models
    private val vm: EmailLoginVerificationViewModel by ViewModelLazy(
        EmailLoginVerificationViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns whatever
            // emailLoginVerificationViewModel.get() gives from the application's mKnownViewModels.
            // ViewModelLazy keeps the result in this activity's viewModelStore.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.emailLoginVerificationViewModel.get() as T
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before initViews, which reads the injected preferences.
        AndroidInjection.inject(this)
        observeOutputs()
        initViews()
    }

    private fun observeOutputs() {
        // Only the two send outcomes produce a toast. Any other proceed state is ignored here.
        observe(vm.proceedLiveData) {
            when (it) {
                EmailLoginVerificationViewModel.ProceedState.EMAIL_SEND_SUCCESS -> {
                    ShortToast.success(this, getString(R.string.info_toast_mail_sent)).show()
                }
                EmailLoginVerificationViewModel.ProceedState.EMAIL_SEND_FAILED -> {
                    Toasty.error(this, getString(R.string.error_generic)).show()
                }
                else -> {}
            }
        }
    }

    private fun initViews() {
        // The registration email must already be stored, or the non-null assertion throws.
        findViewById<EmailVerificationView>(R.id.emailVerificationView).setData(preferences.registrationEmail!!, this)
        setupDidNotReceiveEmailSpan()
    }

    private fun setupDidNotReceiveEmailSpan() {
        val spannableString = SpannableStringBuilder(getString(R.string.did_not_receive_email))
        val foregroundSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue))
        val clickingSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Resets the flow to WELCOME, then closes this screen and opens LoginActivity with
                // an empty extras bundle.
                vm.updateCurrentAuthenticationState(AuthenticationState.WELCOME)
                finish()
                startActivity(Intent(this@RegistrationConfirmEmailActivity, LoginActivity::class.java).apply { putExtras(Bundle()) })
            }
        }
        // Both spans cover only the try-again phrase, which must occur inside the full string. For
        // example, if the phrase starts at index 15 and is 9 characters long, each span covers 15
        // to 24, end exclusive.
        spannableString.let {
            it.setSpan(
                foregroundSpan,
                it.indexOf(getString(R.string.did_not_receive_email_try_again)),
                it.indexOf(getString(R.string.did_not_receive_email_try_again)) + getString(R.string.did_not_receive_email_try_again).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            it.setSpan(
                clickingSpan,
                spannableString.indexOf(getString(R.string.did_not_receive_email_try_again)),
                spannableString.indexOf(getString(R.string.did_not_receive_email_try_again)) + getString(
                    R.string.did_not_receive_email_try_again
                ).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<TextView>(R.id.didNotReceiveEmailText).setText(spannableString)
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        findViewById<TextView>(R.id.didNotReceiveEmailText).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The state is reset to WELCOME after the default back handling, matching the try-again
        // link.
        vm.updateCurrentAuthenticationState(AuthenticationState.WELCOME)
    }

    override fun resendEmail() {
        // Resends to the same stored email, so it must still be non-null when the view calls back.
        vm.sendEmail(preferences.registrationEmail!!, true)
    }
}
