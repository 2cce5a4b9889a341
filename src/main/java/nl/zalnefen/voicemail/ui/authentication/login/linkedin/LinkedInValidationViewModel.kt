/*
 * Checks the deep link returned by the LinkedIn web flow and signs in to Firebase with its
 * access_token as a custom token. Success is reported on loggedInSignal. Each failure posts one of
 * the companion's exceptions on validationErrorSignal. The stored deletion email decides the path.
 * With none pending, the state becomes COMPLETE. With one pending, the signed-in email must match
 * it and the state must not already be COMPLETE.
 */
package nl.zalnefen.voicemail.ui.authentication.login.linkedin

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.base.LiveSignal
import javax.inject.Inject

class LinkedInValidationViewModel @Inject constructor(
    private val preferences: Preferences,
    private val authManager: AuthManager,
) : MvvmViewModel() {

    private val _loggedInSignal = LiveSignal()
    private val _validationErrorSignal = MutableLiveData<Exception>()

    val loggedInSignal: LiveSignal = _loggedInSignal
    val validationErrorSignal: LiveData<Exception> = _validationErrorSignal

    fun authenticateUser(uri: Uri) {
        val accessToken = uri.getQueryParameter("access_token")
        // For example, a link with no access_token, or with access_token= left blank, posts
        // CustomTokenException and skips the sign-in.
        if (uri.toString().isEmpty() || accessToken.isNullOrBlank()) {
            _validationErrorSignal.postValue(CustomTokenException())
            return
        }
        // The first lambda gets the sign-in result and the second gets an error. A false result
        // and an error both end as AuthenticationException.
        authManager.signInWithCustomToken(accessToken).observe({ completeAuthentication ->
            if (completeAuthentication) {
                // If the user is in the deleting process it should not change the state to complete.
                if (!preferences.isDeletingAccount().value.isBlank()) {
                    // Check if the valid custom token is from the current user
                    val email = FirebaseAuth.getInstance().currentUser?.email ?: throw IllegalStateException("Email of user is not found.")
                    // Check if the deletion is for the current user.
                    if (!preferences.isDeletingAccount().value.isBlank() && email != preferences.isDeletingAccount().value) {
                        // Reset the deletion preference.
                        preferences.isDeletingAccount().value = ""
                        // For example, a deletion is pending for one email but another account
                        // signed in: the pending email is cleared and no login signal fires.
                        _validationErrorSignal.postValue(DeletingDifferentAccountException())
                        return@observe
                    }
                    // A completed authentication state means the deletion was cancelled.
                    if (preferences.getCurrentAuthenticationState() ==
                        AuthenticationState.COMPLETE
                    ) {
                        // Deletion set the state to DELETE_LINKED_IN. Finding COMPLETE instead
                        // means it was cancelled, so the pending email is cleared.
                        preferences.isDeletingAccount().value = ""
                        _validationErrorSignal.postValue(DeletionCancelledException())
                        return@observe
                    }
                } else {
                    preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
                }
                // This runs for a normal sign-in and for a matching deletion. In the deletion case
                // the state and the pending email are left unchanged.
                _loggedInSignal.fire()
            } else {
                _validationErrorSignal.postValue(AuthenticationException())
            }
        }, {
            _validationErrorSignal.postValue(AuthenticationException())
        })
    }

    /**
     * None of these exceptions carries a message. Callers tell them apart only by type.
     */
    companion object {
        class CustomTokenException : Exception()
        class AuthenticationException : Exception()
        class DeletingDifferentAccountException : Exception()
        class DeletionCancelledException : Exception()
    }
}
