/*
 * Checks that a Facebook account exposes an email address and then signs into Firebase with its
 * access token, reporting the outcome through LiveData. validateEmail sends an asynchronous Graph
 * "me" request, and only a response that contains an email key goes on to authenticateUser;
 * anything else posts a failure. authenticateUser turns the token into a Firebase credential and
 * signs in, handing the work to the AuthManager when the current Firebase user is anonymous.
 * Success marks authentication complete in preferences and fires signedInSignal, while every
 * failure reaches exceptionLiveData as an exception whose message is one of the companion
 * constants.
 */
package nl.zalnefen.voicemail.ui.authentication.login.facebook

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import durdinapps.rxfirebase2.RxFirebaseAuth
import io.reactivex.Completable
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.base.Event
import org.json.JSONObject

class FacebookLoginViewModel @Inject constructor(
    val preferences: Preferences,
    private val firebaseAuth: FirebaseAuth,
    private val authManager: AuthManager
) : MvvmViewModel() {

    private val _signedInSignal = MutableLiveData<Event<Unit>>()
    val signedInSignal: LiveData<Event<Unit>> = _signedInSignal

    /**
     * Every exception posted here is built from one of the companion's message strings, so
     * observers tell failures apart by message text, not by exception type.
     */
    private val _exceptionLiveData: MutableLiveData<Event<Exception>> by lazy { MutableLiveData<Event<Exception>>() }
    val exceptionLiveData: MutableLiveData<Event<Exception>>
        get() = _exceptionLiveData

    fun validateEmail(accessToken: AccessToken) {
        // A null JSON object is treated as a failed request, and the response argument is ignored.
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject: JSONObject?, _ ->
            when {
                jsonObject == null -> {
                    handleLoginFailed(Exception(SIGN_IN_WITH_CREDENTIAL_FAILED))
                }
                // Only the presence of the key is checked, not its value.
                jsonObject.has("email") -> {
                    authenticateUser(accessToken)
                }
                else -> {
                    handleLoginFailed(Exception(MISSING_EMAIL_ADDRESS))
                }
            }
        }
        val bundle = Bundle()
        // The email field must be requested here, or the response cannot contain the key checked
        // above.
        bundle.putString("fields", "id,name,email")

        request.parameters = bundle
        // The request runs asynchronously, so validateEmail returns before any result or failure
        // is posted.
        request.executeAsync()
    }

    private fun authenticateUser(accessToken: AccessToken) {
        val credential: AuthCredential = FacebookAuthProvider.getCredential(accessToken.token)
        // An anonymous Firebase user gets both the credential and the sign-in Completable passed
        // to the AuthManager; any other user, including none, signs in directly.
        val completable =
            if (firebaseAuth.currentUser?.isAnonymous == true) {
                authManager.linkAnonymousUserWithCredential(credential, authenticate(credential))
            } else {
                authenticate(credential)
            }

        observe(
            completable,
            {
                // The state is stored before the signal fires, so observers reacting to the signal
                // already see COMPLETE.
                preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
                _signedInSignal.value = Event(Unit)
            },
            {
                // A collision maps to EMAIL_COLLISION_EXCEPTION and any other error maps to
                // SIGN_IN_WITH_CREDENTIAL_FAILED; the original throwable is not kept.
                val e = when (it) {
                    is FirebaseAuthUserCollisionException -> Exception(EMAIL_COLLISION_EXCEPTION)
                    else -> Exception(SIGN_IN_WITH_CREDENTIAL_FAILED)
                }
                handleLoginFailed(e)
            }
        )
    }

    private fun authenticate(credential: AuthCredential): Completable {
        return RxFirebaseAuth.signInWithCredential(firebaseAuth, credential).ignoreElement()
    }

    private fun handleLoginFailed(e: Exception) {
        // postValue is used because this can run from the Graph request callback as well as from
        // the sign-in error path.
        _exceptionLiveData.postValue(Event(e))
        if (e.message == EMAIL_COLLISION_EXCEPTION) {
            // No extra handling for an e-mail collision yet.
        }
    }

    companion object {
        const val EMAIL_COLLISION_EXCEPTION = "EMAIL_COLLISION_EXCEPTION"

        const val SIGN_IN_WITH_CREDENTIAL_FAILED = "SIGN_IN_WITH_CREDENTIAL_FAILED"
        const val MISSING_EMAIL_ADDRESS = "MISSING_EMAIL_ADDRESS"
    }
}
