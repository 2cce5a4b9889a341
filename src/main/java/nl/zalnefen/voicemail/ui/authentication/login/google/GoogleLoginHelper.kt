/*
 * Launches the Google sign-in screen and routes its result either to the view model for Firebase
 * authentication or to a cancellation signal. The launcher is registered when the lifecycle owner
 * is created, and launchSignIn depends on that having happened first.
 */
package nl.zalnefen.voicemail.ui.authentication.login.google

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.ui.base.LiveSignal

class GoogleLoginHelper(
    private val registry: ActivityResultRegistry,
    val vm: GoogleLoginViewModel
) : DefaultLifecycleObserver {

    private lateinit var signInResultLauncher: ActivityResultLauncher<Intent>

    private val _loginCancelledSignal = LiveSignal()
    val loginCancelledSignal: LiveSignal
        get() = _loginCancelledSignal

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The launcher is keyed by the class name, and registering with a lifecycle owner is only
        // allowed before it reaches STARTED, which is why this runs in onCreate.
        signInResultLauncher = registry.register(GoogleLoginHelper::class.java.name, owner, ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                vm.authenticateUser(task)
            } else {
                _loginCancelledSignal.fire()
            }
        }
    }

    /**
     * This must only be called after onCreate; otherwise the lateinit launcher throws
     * UninitializedPropertyAccessException.
     */
    fun launchSignIn() {
        vm.preferences.setAccountType(AccountType.GOOGLE)
        signInResultLauncher.launch(vm.googleSignInClient.signInIntent)
    }
}
