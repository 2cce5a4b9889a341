/*
 * Shows the welcome screen, where a new user can either start anonymously or switch to the login
 * screen. Tapping the start button, or resuming while the stored authentication state is LOGIN,
 * asks WelcomeViewModel to sign in anonymously. The activity follows the resulting State stream to
 * toggle the loading indicator. On a true success it records LOGGED_IN_ANONYMOUS in Preferences
 * and replaces the whole task with the anonymous home screen. A no-internet error opens a dialog
 * whose retry repeats the request and whose cancel resets the state to WELCOME.
 */
package nl.zalnefen.voicemail.ui.authentication.registration

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_welcome.*
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.di.base.viewModel
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.common.dialog.InternetRequiredDialog
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.utils.NetworkUtils
import nl.zalnefen.voicemail.utils.ui.addClickableSpan
import timber.log.Timber

class WelcomeActivity : BaseActivity(R.layout.activity_welcome) {

    private val vm : WelcomeViewModel by viewModel {
        (application as App).mKnownViewModels.welcomeViewModel.get()
    }

    @Inject
    lateinit var preferences: Preferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the preferences field, which onResume and the observer callbacks read, so it has
        // to run before either of them.
        AndroidInjection.inject(this)
        observeOutputs()
        initializeClickListeners()
        initLoginText()
    }

    override fun onResume() {
        super.onResume()

        // A stored LOGIN state starts anonymous sign-in as soon as the screen resumes, with no tap
        // needed.
        if (preferences.getCurrentAuthenticationState() == AuthenticationState.LOGIN) {
            vm.loginAnonymously()
        }
    }

    override fun onPause() {
        super.onPause()

        handler.removeCallbacks(Runnable(loginAttemptRunnable))
    }

    private fun initLoginText() {
        // Opens LoginActivity and finishes every activity in this task, so pressing back does not
        // come back to the welcome screen.
        val onTextClick = {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtras(Bundle())
            startActivity(intent)
            finishAffinity()
        }

        val clickTag = getString(R.string.welcome_already_account_login_clickable)

        val clickText: SpannableString = SpannableString(getString(R.string.welcome_already_account))

        clickText.addClickableSpan(clickTag, false, false, onTextClick)

        loginText.text = clickText
        // Without LinkMovementMethod, taps on the clickable span would not reach onTextClick.
        loginText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initializeClickListeners() {
        getStartedButton.setOnClickListener {
            vm.loginAnonymously()
        }
    }

    private fun observeOutputs() {
        observe(vm.anonymousLogin) {
            when (it) {
                is State.Loading -> setLoading(true)
                is State.Success -> {
                    setLoading(false)
                    // A false result only hides the spinner and logs, so the user stays here and
                    // can tap the start button again.
                    if (it.data) {
                        preferences.setCurrentAuthenticationState(AuthenticationState.LOGGED_IN_ANONYMOUS)
                        val intent = Intent(this@WelcomeActivity, AnonymousHomeActivity::class.java)
                        intent.putExtras(Bundle())
                        startActivity(intent)
                        // Clears the task so the anonymous home screen becomes the root and back
                        // cannot return to the welcome screen.
                        finishAffinity()
                    } else {
                        Timber.e("Failed to login anonymously!")
                    }
                }
                is State.Error -> {
                    // Only the first error in the list decides which branch runs.
                    when (it.errors.first()) {
                        is NetworkUtils.NoInternetException ->  {
                            setLoading(false)
                            // Internet is required when logging in anonymously. Show notice.
                            showInternetRequiredDialog()
                        }
                        else -> {
                            setLoading(false)
                            Timber.e(it.errors.first())
                        }
                    }
                }
                is State.Empty -> Unit
            }
        }
    }

    private fun showInternetRequiredDialog() {
        val internetRequired = InternetRequiredDialog.Builder()

        val actionHandler = object : InternetRequiredDialog.ActionHandler {
            override fun retry() {
                // Retry goes through the same ViewModel call, so it posts Loading again and
                // repeats the network check.
                vm.loginAnonymously()
            }

            override fun cancel() {
                // Cancelling sets the state back to WELCOME, so a later onResume will not start
                // sign-in automatically, and it shows the content view again.
                preferences.setCurrentAuthenticationState(AuthenticationState.WELCOME)
                this@WelcomeActivity.content.visibility = View.VISIBLE
            }
        }

        internetRequired.build(actionHandler)
            .show(supportFragmentManager, WelcomeActivity::class.java.name)
    }

    private fun setLoading(isLoading: Boolean) {
        loading.visibility = isLoading.asVisibility()
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val loginAttemptRunnable = {
        vm.loginAnonymously()
    }
}
