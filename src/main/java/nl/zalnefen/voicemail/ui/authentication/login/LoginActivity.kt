/*
 * Runs the login screen, which offers sign-in by email verification, Facebook, Google or LinkedIn.
 * Each button click checks the network first. It then usually shows the loading indicator and
 * hands off to a provider helper or a view model. Observers on those view models and helpers hide
 * the indicator again. They then show a toast or dialog on failure, or open the logged-in home
 * screen with a cleared task on success. The two email fields are revalidated whenever either
 * field reports validation or the keyboard height changes, and the email button is enabled only
 * while both addresses match and the first is valid.
 */
package nl.zalnefen.voicemail.ui.authentication.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import es.dmoral.toasty.Toasty
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardHeightProvider
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.common.dialog.InternetRequiredDialog
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.utils.EmailUtils
import nl.zalnefen.voicemail.utils.NetworkUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.widget.CustomDialog

class LoginActivity : BaseActivity(R.layout.activity_login) {
    override val currentPage: CurrentPage = CurrentPage(PageName.LOGIN, true)
    /**
     * Created on first access through the custom factory and kept in this activity's
     * viewModelStore, so the same instance survives configuration changes.
     */
    private val emailVerificationVm: EmailLoginVerificationViewModel by viewModel {
        mKnownViewModels.emailLoginVerificationViewModel.get()
    }
    private val facebookLoginVm: FacebookLoginViewModel by viewModel {
        mKnownViewModels.facebookLoginViewModel.get()
    }
    /**
     * Built on first access, which happens in initializeFacebookLoginHelper during onCreate;
     * onDestroy touches it again to unregister the callback.
     */
    private val facebookLoginHelper: FacebookLoginHelper by lazy { FacebookLoginHelper(facebookLoginVm) }

    /**
     * Assigned in initializeGoogleLoginHelper during onCreate; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleLoginHelper: GoogleLoginHelper
    private val googleLoginVm: GoogleLoginViewModel by viewModel {
        mKnownViewModels.googleLoginViewModel.get()
    }

    private val linkedInLoginViewModel: LinkedInLoginViewModel by viewModel {
        mKnownViewModels.linkedInLoginViewModel.get()
    }
    /**
     * Built only on the first LinkedIn click, and added as a lifecycle observer at that moment;
     * the lifecycle then replays events up to the current state to the new observer.
     */
    private val linkedInLoginHelper: LinkedInLoginHelper by lazy {
        LinkedInLoginHelper(
            this,
            linkedInLoginViewModel
        ).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Set in initKeyboardChangeListener, the last step of onCreate; onDestroy closes it, so
     * onCreate must have completed.
     */
    lateinit var keyboardHeightProvider: KeyboardHeightProvider

    @Inject
    lateinit var preferences: Preferences

    // Resolves view models through the providers registered on the application.
    private inline fun <reified VM : ViewModel> viewModel(crossinline provider: App.() -> Any?): Lazy<VM> =
        ViewModelLazy(VM::class, { viewModelStore }, {
            // The factory ignores modelClass and casts whatever the provider returns to T
            // unchecked. The provider must therefore return an instance of the declared VM type,
            // or the mismatch surfaces as a ClassCastException where the property is used.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).provider() as T
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before initKeyboardChangeListener, because that step passes the
        // injected preferences to KeyboardHeightProvider.
        AndroidInjection.inject(this)

        initTextWatchers()
        observeEmailVerificationViewModel()
        initializeFacebookLoginHelper()
        initializeGoogleLoginHelper()
        initializeClickListeners()
        initializeBackButton()
        initKeyboardChangeListener()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with registerCallback in initializeFacebookLoginHelper.
        facebookLoginHelper.unregisterCallback()
        keyboardHeightProvider.close()
    }

    private fun observeEmailVerificationViewModel() {

        // Every state clears the loading indicator first. On success the confirmation screen is
        // opened on top, and this activity stays in the back stack.
        observe(emailVerificationVm.proceedLiveData) { state ->
            hideLoading()
            when (state) {

                EmailLoginVerificationViewModel.ProceedState.EMAIL_SEND_SUCCESS -> {

                    startActivity(
                        Intent(this, RegistrationConfirmEmailActivity::class.java).apply {
                            putExtras(Bundle())
                        }
                    )
                }

                EmailLoginVerificationViewModel.ProceedState.EMAIL_SEND_FAILED -> {
                    Toasty.error(
                        this,
                        getString(R.string.error_generic)
                    ).show()
                }
            }
        }
    }


    private fun initializeFacebookLoginHelper() {
        facebookLoginHelper.registerCallback()
        observe(facebookLoginHelper.exceptionLiveData) { exception ->
            hideLoading()
            // With no pending content or no message, only the indicator is cleared. A
            // "LOGIN_CANCELLED" message is likewise dropped without any feedback to the user.
            val message = exception.getContentIfNotHandled()?.message ?: return@observe
            if (message == "LOGIN_CANCELLED") return@observe
            Toasty.error(this, getString(R.string.authentication_facebook_login_failed)).show()
        }
        observe(facebookLoginVm.exceptionLiveData) { event ->
            hideLoading()
            val message = event.getContentIfNotHandled()?.message ?: return@observe
            // Maps error codes to feedback. A missing email address and an account collision each
            // get a dialog dismissed by OK, a credential failure gets the Facebook toast, and any
            // other message gets the generic error toast.
            when (message) {
                "MISSING_EMAIL_ADDRESS" -> {
                    CustomDialog.newInstance(
                        getString(R.string.dialog_facebook_login_missing_email_title),
                        getString(R.string.dialog_facebook_login_missing_email_body)
                    ).setNeutralButton(
                        getString(R.string.ok),
                        CustomDialog.CustomDialogClickListener { dialog, _ -> dialog.dismiss() }
                    ).show(supportFragmentManager, null)
                }
                "EMAIL_COLLISION_EXCEPTION" -> {
                    CustomDialog.newInstance(
                        getString(R.string.dialog_login_via_platforms_error_title),
                        getString(R.string.dialog_login_via_platforms_error_body)
                    ).setNeutralButton(
                        getString(R.string.ok),
                        CustomDialog.CustomDialogClickListener { dialog, _ -> dialog.dismiss() }
                    ).show(supportFragmentManager, null)
                }
                "SIGN_IN_WITH_CREDENTIAL_FAILED" -> {
                    Toasty.error(this, getString(R.string.authentication_facebook_login_failed)).show()
                }
                else -> {
                    Toasty.error(this, getString(R.string.error_generic)).show()
                }
            }
        }
        // The event content is not inspected, so each emission hides loading and navigates home.
        facebookLoginVm.signedInSignal.observe(this, object : Observer<Event<Unit>> {
            override fun onChanged(t: Event<Unit>?) {
                hideLoading()
                launchHomeScreen()
            }

        })
    }

    private fun initializeGoogleLoginHelper() {
        googleLoginHelper = GoogleLoginHelper(activityResultRegistry, googleLoginVm).apply {
            lifecycle.addObserver(this)
        }
        // A cancelled Google sign-in only clears the indicator, with no message.
        googleLoginHelper.loginCancelledSignal.observe(this) {
            hideLoading()
        }
        observe(googleLoginVm.exceptionLiveData) { exception ->
            hideLoading()
            // Only an unhandled exception carrying a message produces the toast.
            if (exception.getContentIfNotHandled()?.message == null) return@observe

            Toasty.error(this, getString(R.string.authentication_google_login_failed)).show()
        }
        googleLoginVm.signedInSignal.observe(this, object : Observer<Event<Unit>> {
            override fun onChanged(t: Event<Unit>?) {
                hideLoading()
                launchHomeScreen()
            }

        })
    }

    private fun initializeClickListeners() {
        // Clicks arrive as debounced streams observed with this activity's lifecycle.
        observe(signInWithEmailButton.debounceClicks()) {
            sendEmailVerification()
        }
        observe(facebookLoginButton.debounceClicks()) {
            startFacebookLogin()
        }
        observe(googleLoginButton.debounceClicks()) {
            startGoogleLogin()
        }
        observe(linkedInLoginButton.debounceClicks()) {
            startLinkedInLogin()
        }
        observe(backButton.debounceClicks()) {
            finish()
        }
    }

    private fun initializeBackButton() {
        // The back button is shown only when another activity sits below this one in the task.
        backButton.visibility = (!isTaskRoot).asVisibility()
    }

    /**
     * Returns true when a network is available. Otherwise it shows the dialog and returns false.
     * Retry calls the caller's function again, which repeats this check, so retrying while still
     * offline opens another dialog.
     */
    private fun hasInternetConnection(retryOnConnected: () -> Unit): Boolean {
        return if (!NetworkUtils.isNetworkAvailable()) {
            showInternetRequiredDialog {
                retryOnConnected()
            }
            false
        } else true
    }

    private fun showInternetRequiredDialog(retryOnConnected: () -> Unit) {
        InternetRequiredDialog.Builder().build(object : InternetRequiredDialog.ActionHandler {
            // Nothing to undo on cancel: callers show loading only after this check passes.
            override fun cancel() {}
            override fun retry() {
                retryOnConnected()
            }
        }).show(supportFragmentManager, InternetRequiredDialog::class.java.name)
    }

    private fun sendEmailVerification() {
        if (!hasInternetConnection { sendEmailVerification() })
            return


        showLoading()
        // Only the first field's address is sent; validateEmailFields keeps the button disabled
        // unless both fields match.
        emailVerificationVm.sendEmail(emailErrorEditText.email)

    }

    private fun startFacebookLogin() {
        if (!hasInternetConnection { startFacebookLogin() })
            return

        showLoading()
        facebookLoginHelper.launchSignIn(this)
    }

    private fun startGoogleLogin() {
        if (!hasInternetConnection { startGoogleLogin() })
            return

        showLoading()
        googleLoginHelper.launchSignIn()
    }

    private fun startLinkedInLogin() {
        if (!hasInternetConnection { startLinkedInLogin() })
            return

        // Unlike the other providers, no loading indicator is shown for LinkedIn.
        linkedInLoginHelper.launchSignIn()
    }

    private fun launchHomeScreen() {
        val intent = Intent(this, LoggedInHomeActivity::class.java).apply {
            putExtras(Bundle())
            // NEW_TASK with CLEAR_TASK makes home the only activity in its new task.
            // finishAffinity additionally finishes this activity and those below it with the same
            // affinity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        finishAffinity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Facebook helper receives results here; the Google helper goes through
        // activityResultRegistry instead.
        facebookLoginHelper.onActivityResult(requestCode, resultCode, data)

    }

    private fun initTextWatchers() {
        // Posting defers installing the handler until the view's message queue runs, after the
        // current layout pass.
        emailErrorEditText.post {
            emailErrorEditText.setHandler(object : EmailErrorEditText.EmailErrorEditTextHandler {
                override fun onFieldsValidated(valid: Boolean) {
                    validateEmailFields()
                }
            })
        }

        confirmEmailErrorEditText.post {
            confirmEmailErrorEditText.setHandler(object : EmailErrorEditText.EmailErrorEditTextHandler {
                override fun onFieldsValidated(valid: Boolean) {
                    validateEmailFields()
                }
            })
        }
    }

    private fun validateEmailFields() {
        // With both fields blank, the button and error states are left as they were. With only one
        // blank, areEqual is false and the button is disabled below.
        if (emailErrorEditText.email.isBlank() && confirmEmailErrorEditText.email.isBlank()) return

        val areEqual = emailErrorEditText.email == confirmEmailErrorEditText.email

        val emailIsValid = emailErrorEditText.email.let { EmailUtils.isValidEmail(it) }
        val emailsAreEnteredCorrectly =
            emailErrorEditText.isEmailValid() && confirmEmailErrorEditText.isEmailValid()

        // Mismatch errors are updated only when both fields pass their own check, so a half-typed
        // confirmation does not flag a mismatch.
        if (emailsAreEnteredCorrectly) {
            emailErrorEditText.showErrorState(!areEqual)
            confirmEmailErrorEditText.showErrorState(!areEqual)

            emailAddressNotEqualError.visibility = (emailsAreEnteredCorrectly && !areEqual).asVisibility()
        }
        // Enabled and activated follow the same rule. For example, two identical valid addresses
        // enable the button, while identical invalid text like "abc" does not.
        signInWithEmailButton.isEnabled = areEqual && emailIsValid
        signInWithEmailButton.isActivated = areEqual && emailIsValid
    }

    private fun showLoading() {
        loadingIndicator.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingIndicator.visibility = View.GONE
    }

    private fun initKeyboardChangeListener() {
        // Keyboard height changes, such as the keyboard closing, trigger a revalidation of the
        // email fields.
        keyboardHeightProvider = KeyboardHeightProvider(this, preferences).also {
            it.addKeyboardListener(object : KeyboardHeightProvider.KeyboardListener {
                override fun onHeightChanged(height: Int) {
                    validateEmailFields()
                }
            })
        }

        // Started via post on the root view so it runs after the layout is attached.
        loginActivityRoot.post {
            keyboardHeightProvider.start()
        }
    }
}
