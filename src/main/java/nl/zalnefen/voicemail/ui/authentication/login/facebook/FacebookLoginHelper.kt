package nl.zalnefen.voicemail.ui.authentication.login.facebook

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.ui.base.Event

/**
 * Bridges the Facebook LoginManager to the view model. A successful login goes on to
 * vm.validateEmail. A cancel or an error is only reported through exceptionLiveData.
 */
class FacebookLoginHelper(val vm: FacebookLoginViewModel) {

    private val loginManager: LoginManager = LoginManager.getInstance()
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    private val _exceptionLiveData: MutableLiveData<Event<Exception>> by lazy { MutableLiveData<Event<Exception>>() }
    val exceptionLiveData: MutableLiveData<Event<Exception>>
        get() = _exceptionLiveData

    /**
     * Registers the login callback with the [LoginManager].
     */
    fun registerCallback() {
        // Must run before launchSignIn. Without it, the result forwarded by onActivityResult
        // reaches no callback and the login silently does nothing.
        loginManager.registerCallback(callbackManager, callback)
    }

    /**
     * Unregisters the login callback from the [LoginManager].
     */
    fun unregisterCallback() {
        loginManager.unregisterCallback(callbackManager)
    }

    /**
     * Performs any pre-activation work before launching the Facebook sign in flow.
     */
    fun launchSignIn(activity: Activity) {
        // The account type is stored before the flow starts. It is not reset here if the login is
        // later cancelled or fails.
        vm.preferences.setAccountType(AccountType.FACEBOOK)
        loginManager.logInWithReadPermissions(activity, PERMISSIONS)
    }

    /**
     * Performs any pre-activation work before launching the Facebook sign in flow.
     */
    fun launchSignIn(fragment: Fragment) {
        vm.preferences.setAccountType(AccountType.FACEBOOK)
        loginManager.logInWithReadPermissions(fragment, PERMISSIONS)
    }

    /**
     * Passes the activity result on to the callback manager once returning from the Facebook
     * login.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The host must forward its activity result here. This is the only path by which callback
        // is invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Callback receiving the result of the Facebook login.
     */
    private val callback: FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            vm.validateEmail(result.accessToken)
        }

        override fun onCancel() {
            // A cancel is reported as an Exception whose message is LOGIN_CANCELLED, so observers
            // tell it apart from real errors by message.
            _exceptionLiveData.postValue(Event(Exception(LOGIN_CANCELLED)))
        }

        override fun onError(error: FacebookException) {
            _exceptionLiveData.postValue(Event(Exception(error)))
        }
    }

    companion object {
        const val LOGIN_CANCELLED = "LOGIN_CANCELLED"
        /**
         * Only the email permission is requested, because validateEmail rejects accounts whose
         * profile has no email.
         */
        private val PERMISSIONS = listOf("email")
    }
}
