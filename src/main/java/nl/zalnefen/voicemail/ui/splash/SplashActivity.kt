/*
 * Acts as the app's entry screen: it routes whatever launched it to the right next screen and then
 * closes itself. In onCreate it first subscribes to every signal exposed by the view model's
 * intent handler and only then passes the launch intent to that handler. Each signal ends by
 * starting one follow-on activity and finishing this one. Plain launches, the share-login dialog's
 * proceed button and wearable data all end in handleDestination, which maps a destination value to
 * an activity.
 */
package nl.zalnefen.voicemail.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import es.dmoral.toasty.Toasty
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginValidationActivity
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginValidationActivity
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailActivity_
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity
import nl.zalnefen.voicemail.ui.deletion.email.validation.EmailDeletionValidationActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.validation.LinkedInDeletionValidationActivity
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.utils.analytics.PageName
import timber.log.Timber

class SplashActivity : BaseActivity() {
    // The view model instance is provided by the application's known view models
    private val vm: SplashViewModel by ViewModelLazy(SplashViewModel::class, { viewModelStore }, {
        // The factory ignores modelClass and returns the application's splash view model with an
        // unchecked cast. ViewModelProvider only calls it when this activity's store has no
        // instance yet.
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (application as App).mKnownViewModels.splashViewModel.get() as T
            }
        }
    })

    override val currentPage = CurrentPage(PageName.SPLASH_SCREEN, true)
    /**
     * Fires when the intent handler decides a normal destination lookup is needed.
     */
    private val observeDestinationSignal = { observeDestination() }
    /**
     * An event whose content was already handled yields null, so nothing is launched twice.
     * Pair.second true opens the deletion validation screen and false opens the login validation
     * screen, with the Uri passed on as intent data.
     */
    private val observeEmailValidationData = Observer<Event<Pair<Uri, Boolean>>> {
        it.getContentIfNotHandled()?.let { pair ->
            val intent =
                if (pair.second) Intent(this, EmailDeletionValidationActivity::class.java)
                else Intent(this, EmailLoginValidationActivity::class.java)
            intent.data = pair.first
            startActivity(intent)
            // Unlike the LinkedIn path, which only finishes this activity, this also closes the
            // activities below it in the task that share its affinity.
            finishAffinity()
        }
    }

    /**
     * Mirrors the email observer: pair.second chooses between deletion and login validation for
     * LinkedIn.
     */
    private val observeLinkedInValidationData = Observer<Event<Pair<Uri, Boolean>>> {
        it.getContentIfNotHandled()?.let { pair ->
            val intent =
                if (pair.second) Intent(this, LinkedInDeletionValidationActivity::class.java)
                else Intent(this, LinkedInLoginValidationActivity::class.java)
            intent.data = pair.first
            startActivity(intent)
            finish()
        }
    }
    private val observeShareLoginRequired = { displayShareLoginRequiredDialog() }

    /**
     * Any state other than Success, not only an error, shows the unsupported-content toast and
     * leaves this screen open.
     */
    private val observeSharedBundle = Observer<State<Bundle, Throwable>> {
        if (it is State.Success) {
            // Shared content goes to the anonymous or the logged-in home, depending on the view
            // model.
            val intent =
                if (vm.isAnonymous()) Intent(this, AnonymousHomeActivity::class.java)
                else Intent(this, LoggedInHomeActivity::class.java)
            // Text and URI list are copied under the same keys they had in the shared bundle, so
            // the home screens read them by those names.
            with(it.data) {
                intent.putExtra("EXTRA_SHARE_TEXT_KEY", getString("EXTRA_SHARE_TEXT_KEY"))
                intent.putParcelableArrayListExtra(
                    "EXTRA_SHARE_URIS_KEY",
                    getParcelableArrayList("EXTRA_SHARE_URIS_KEY"),
                )
                // Both home screens get this flag, although it comes from the view model's email
                // check.
                intent.putExtra(
                    "displayEmailDialog",
                    vm.checkShouldShowVerifyEmailDialog()
                )
            }
            startActivity(intent)
            finish()
        } else {
            Toasty.error(this, getString(R.string.error_share_content_not_supported)).show()
        }
    }
    /**
     * Opens the main-email update screen with the received Uri as its data.
     */
    private val observeEmailRequestVerification = Observer<Event<Uri>> {
        it.getContentIfNotHandled()?.let { uri ->
            startActivity(Intent(this, UpdatingMainEmailActivity_::class.java).apply {
                data = uri
            })
            finish()
        }
    }
    /**
     * Always goes to the logged-in home, asking it to show the purchase pop-up together with the
     * email-dialog flag.
     */
    private val observeDisplayProPopUpSignal = {
        startActivity(Intent(this, LoggedInHomeActivity::class.java).apply {
            putExtra("displayPurchaseProPopUp", true)
            putExtra("displayEmailDialog", vm.checkShouldShowVerifyEmailDialog())
        })
        finish()
    }

    /**
     * Wearable data skips the lookup and goes straight to the shared destination mapping.
     */
    private val observeDestinationFromWearableData: (SplashViewModel.Destination) -> Unit = {
        handleDestination(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("SplashActivity: onCreate..")
        // Observers are attached before the intent is handled, so signals raised while handling it
        // reach this activity.
        observeIntentHandler()
        vm.intentHandler.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Timber.i("SplashActivity: onResume..")
    }

    /**
     * All eight sources are bound to this activity's lifecycle, so no callback runs once it is
     * destroyed.
     */
    private fun observeIntentHandler() {
        vm.intentHandler.observeDestinationSignal.observe(this, observeDestinationSignal)
        vm.intentHandler.emailValidation.observe(this, observeEmailValidationData)
        vm.intentHandler.linkedInValidation.observe(this, observeLinkedInValidationData)
        vm.intentHandler.shareLoginRequired.observe(this, observeShareLoginRequired)
        vm.intentHandler.emailRequestVerification.observe(this, observeEmailRequestVerification)
        vm.intentHandler.displayPurchaseProPopUpSignal.observe(this, observeDisplayProPopUpSignal)
        vm.intentHandler.handleDestinationFromWearable.observe(this, observeDestinationFromWearableData)
        vm.intentHandler.sharedBundle.observe(this, observeSharedBundle)
    }

    /**
     * The subscription is made first and the lookup triggered second, so the destination it emits
     * is delivered to handleDestination.
     */
    private fun observeDestination() {
        observe(vm.openDestinationSignal, ::handleDestination)
        vm.determineDestination()
    }

    private fun displayShareLoginRequiredDialog() {
        ShareLoginRequiredDialog().apply {
            // Proceeding from the dialog resumes the same destination lookup used for a plain
            // launch.
            proceedCallback = { observeDestination() }
        }.also {
            it.show(supportFragmentManager, null)
        }
    }

    /**
     * Only HOME adds a value, the verify-email flag. The other screens get an empty extras bundle.
     */
    private fun handleDestination(destination: SplashViewModel.Destination) {
        when (destination) {
            SplashViewModel.Destination.WELCOME -> {
                val intent = Intent(this, WelcomeActivity::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }
            SplashViewModel.Destination.HOME -> {
                val intent = Intent(this, LoggedInHomeActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("displayEmailDialog", vm.checkShouldShowVerifyEmailDialog())
                intent.putExtras(bundle)
                startActivity(intent)
            }
            SplashViewModel.Destination.ANONYMOUS_HOME -> {
                val intent = Intent(this, AnonymousHomeActivity::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }
            SplashViewModel.Destination.LOGIN -> {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }
            SplashViewModel.Destination.CONFIRM_EMAIL -> {
                val intent = Intent(this, RegistrationConfirmEmailActivity::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }
            SplashViewModel.Destination.DELETE_CONFIRM_EMAIL -> {
                val intent = Intent(this, DeleteConfirmEmailActivity::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }
            else -> {}
        }
        // Reached for every destination, so this screen never stays on the back stack after
        // routing.
        finish()
    }
}
