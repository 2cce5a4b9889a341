/*
 * Google deletion screen that signs out of Google before the shared post-deletion handling runs:
 * onAccountDeleted only asks the view model to log out, and the logout signal observer then calls
 * the base onAccountDeleted.
 */
package nl.zalnefen.voicemail.ui.deletion.social.activities.delete

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel
import nl.zalnefen.voicemail.ui.deletion.base.DeleteSocialAccountActivity

class DeleteGoogleAccountActivity : DeleteSocialAccountActivity() {

    // The view model instance is provided by the application's known view models
    private val vm: GoogleLoginViewModel by ViewModelLazy(
        GoogleLoginViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns the instance from the App's known view
            // models.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.googleLoginViewModel.get() as T
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeGoogleLoginViewModel()
    }

    private fun observeGoogleLoginViewModel() {
        // Here super is the base class's onAccountDeleted, so this callback does not loop back
        // into the override below.
        vm.logoutSignal.observe(this) {
            super.onAccountDeleted()
        }
    }

    override fun onAccountDeleted(){
        vm.logout()
    }
}
