/*
 * Turns a finished Google sign-in task into a Firebase credential and signs in with it, and also
 * signs the user out of Google. authenticateUser chains getCredential into a sign-in Completable,
 * linking through the AuthManager when the current Firebase user is anonymous. On success it marks
 * authentication complete and fires signedInSignal; any error is wrapped and posted to
 * exceptionLiveData. logout fires logoutSignal once the Google sign-out finishes.
 */
package nl.zalnefen.voicemail.ui.authentication.login.google

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import durdinapps.rxfirebase2.RxFirebaseAuth
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal

class GoogleLoginViewModel @Inject constructor(
    val preferences: Preferences,
    val googleSignInClient: GoogleSignInClient,
    private val firebaseAuth: FirebaseAuth,
    private val authManager: AuthManager
) : MvvmViewModel() {

    private val _signedInSignal = MutableLiveData<Event<Unit>>()
    val signedInSignal: LiveData<Event<Unit>> = _signedInSignal

    private val _logoutSignal = LiveSignal()
    val logoutSignal: LiveSignal
        get() = _logoutSignal

    private val _exceptionLiveData: MutableLiveData<Event<Exception>> by lazy { MutableLiveData<Event<Exception>>() }
    val exceptionLiveData: MutableLiveData<Event<Exception>>
        get() = _exceptionLiveData

    fun authenticateUser(task: Task<GoogleSignInAccount>) {
        val completable = getCredential(task)
            .flatMapCompletable { credential ->
                if (firebaseAuth.currentUser?.isAnonymous == true) {
                    authManager.linkAnonymousUserWithCredential(credential, authenticate(credential))
                } else {
                    authenticate(credential)
                }
            }

        observe(completable,
            {
                preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
                _signedInSignal.value = Event(Unit)
            },
            { e -> _exceptionLiveData.postValue(Event(Exception(e))) }
        )
    }

    private fun authenticate(credential: AuthCredential): Completable {
        return RxFirebaseAuth.signInWithCredential(firebaseAuth, credential).ignoreElement()
    }

    private fun getCredential(task: Task<GoogleSignInAccount>): Single<AuthCredential> {
        return Single.create { e ->
            val result: GoogleSignInAccount? = task.getResult(ApiException::class.java)
            // A missing account or a null or empty ID token cannot produce a credential, so it
            // fails with ValidationException.
            if (result == null || result.idToken.isNullOrEmpty()) {
                e.onError(ValidationException())
                return@create
            }
            // Only the ID token is used; the access token argument is null.
            val credential = GoogleAuthProvider.getCredential(result.idToken, null)
            e.onSuccess(credential)
        }
    }

    /**
     * Signs out the user from Google.
     */
    fun logout() {
        // The listener runs whether sign-out succeeds or fails, so the Completable always
        // completes and never errors.
        val completable = Completable.create { e ->
            googleSignInClient.signOut().addOnCompleteListener {
                e.onComplete()
            }
        }
        // Only a completion handler is given, and the logout signal fires after the Google
        // sign-out has finished.
        observe(completable, { _logoutSignal.fire() })
    }

    companion object {
        /**
         * It carries no message, so observers can only recognise it by its type.
         */
        class ValidationException : Exception()
    }
}
