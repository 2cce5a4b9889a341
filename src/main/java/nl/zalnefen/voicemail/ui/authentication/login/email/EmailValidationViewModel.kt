/*
 * Checks a sign-in link against the stored registration email, then either completes email sign-in
 * through the auth manager or reports why it could not. Results leave through two outputs:
 * loggedInSignal fires once sign-in completes, and validationErrorSignal carries one of the three
 * nested exception types.
 */
package nl.zalnefen.voicemail.ui.authentication.login.email

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.base.LiveSignal

class EmailValidationViewModel @Inject constructor(private val preferences: Preferences,
                                                   private val authManager: AuthManager) : MvvmViewModel() {

    //
    // OUTPUTS
    //

    val loggedInSignal = LiveSignal()

    /**
     * Errors are set with postValue, so they can be sent from any thread. Observers only get the
     * read-only view below.
     */
    private val _validationErrorSignal = MutableLiveData<Exception>()
    val validationErrorSignal: LiveData<Exception>
        get() = _validationErrorSignal

    //
    // INPUTS
    //

    fun authenticateUser(uri: Uri) {
        val email = preferences.registrationEmail
        // A null or blank stored email, or an empty link, fails here before the auth manager is
        // called.
        if (email.isNullOrBlank() || uri.toString().isEmpty()) {
            _validationErrorSignal.postValue(ValidationException())
        } else {
            // Sign-in goes ahead unless the deletion value is non-blank and the state is already
            // COMPLETE. For example, a set deletion value with state COMPLETE takes the else
            // branch.
            if (preferences.isDeletingAccount().value.isNullOrBlank() || preferences.getCurrentAuthenticationState() != AuthenticationState.COMPLETE) {
                // The first callback marks the state COMPLETE and fires loggedInSignal. The second
                // maps any failure to AuthenticationException.
                observe(authManager.completeEmailSignIn(email, uri.toString()), {
                    preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
                    loggedInSignal.fire()
                }, {
                    _validationErrorSignal.postValue(AuthenticationException())
                })
            } else {
                // Clearing the deletion value first means the next link with the same state goes
                // on to sign-in.
                preferences.isDeletingAccount().value = ""
                _validationErrorSignal.postValue(DeletionCancelledException())
            }
        }
    }

    companion object {

        //
        // ERROR
        //

        @Suppress("MemberVisibilityCanBePrivate")
        class ValidationException : Exception()

        @Suppress("MemberVisibilityCanBePrivate")
        class AuthenticationException : Exception()

        class DeletionCancelledException : Exception()
    }
}
