/*
 * Confirms a pending change of the main email address from an opened link whose data carries a
 * token query parameter, then sends the user to a screen matching the result. onCreate subscribes
 * to the view model's state before it starts the request, and the token goes to the view model,
 * which reports Loading, Success or Error. Success clears the task and restarts at the splash
 * screen. An already used token opens the canceled screen, and an unauthenticated error shows a
 * toast and goes to splash. Any other error opens the failure screen with the same link data so
 * the user can retry.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import es.dmoral.toasty.Toasty
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.updateverification.canceled.CanceledRequestActivity_
import nl.zalnefen.voicemail.ui.authentication.updateverification.error.FailedUpdateActivity_
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_update_email)
open class UpdatingMainEmailActivity : BaseActivity() {

    // The view model instance comes from the app's known view models
    private val vm: UpdatingMainEmailViewModel by ViewModelLazy(
        UpdatingMainEmailViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and always returns the provider's instance, so the
            // unchecked cast holds only because this lazy asks for UpdatingMainEmailViewModel.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.updatingMainEmailViewModel.get() as T
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeOutputs()
        performsEmailUpdateVerification()
    }

    private fun performsEmailUpdateVerification() {
        // If there is no link data or no token parameter, no request is sent and the screen stays
        // as it is. For example, a link ending in "?token=abc" sends "abc".
        val pathSegments = intent?.data?.let{ it }
        if (pathSegments != null) {
            val token = pathSegments.getQueryParameter("token")
            token?.let { vm.confirmEmailUpdateRequest(it) }
        }
    }


    private fun observeOutputs() {
        observe(vm.confirmEmailUpdateRequest) {
            when (it) {
                is State.Success -> {
                    // The Event is acted on only while its content is still unhandled, so a
                    // success state that is delivered again does not restart the splash screen a
                    // second time.
                    it.data.getContentIfNotHandled()?.let {
                        // Clearing every activity in the task first means Back from the splash
                        // screen cannot return to this screen or to the screens before it.
                        finishAffinity()
                        startActivity(Intent(this, SplashActivity::class.java))
                    }
                }
                is State.Error -> when (val error = it.errors.first()) {
                    is EmailUpdateRepository.AlreadyUsedTokenException -> {
                        startActivity(
                            Intent(
                                this,
                                CanceledRequestActivity_::class.java
                            )
                        )
                        finish()
                    }
                    is ApiManager.UnauthenticatedException -> {
                        Toasty.error(this, getString(R.string.unauthenticated_error)).show()
                        startActivity(Intent(this, SplashActivity::class.java))
                        finish()
                    }
                    else -> {
                        val intent = Intent(this, FailedUpdateActivity_::class.java)
                        // The original link, with its token, is passed on so that
                        // FailedUpdateActivity can start this screen again with the same token.
                        intent.data = this.intent?.data
                        startActivity(intent)
                        finish()
                    }
                }
                is State.Loading, is State.Empty -> Unit
            }
        }
    }

}
