/*
 * Starts email sign-in by marking the account type as email and asking AuthManager to send a
 * confirmation email. On success, it stores the address and moves the authentication state to
 * CONFIRM_EMAIL. Each outcome is published on proceedLiveData for views to observe, while the
 * mutable backing field stays private.
 */
package nl.zalnefen.voicemail.ui.authentication.login.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState

import timber.log.Timber

class EmailLoginVerificationViewModel @Inject constructor(
    private val preferences: Preferences,
    private val authManager: AuthManager
) : MvvmViewModel() {

    enum class ProceedState {
        EMAIL_SEND_FAILED,
        EMAIL_SEND_SUCCESS
    }

    val proceedLiveData: LiveData<ProceedState>
        get() = _proceedLiveData
    private val _proceedLiveData: MutableLiveData<ProceedState> = MutableLiveData()

    /**
     * This function handles sending an e-mail verification request when users log in/ sign up by providing an e-mail address within the app.
     */
    fun sendEmail(email: String, resend: Boolean = false) {
        // Set before the request, so the account type stays EMAIL even when sending fails.
        preferences.setAccountType(AccountType.EMAIL)

        // Callbacks run on the main thread, yet postValue is used, so observers receive the state
        // on a later main-loop pass.
        observe(authManager.requestConfirmRegistrationEmail(email)
            .observeOn(AndroidSchedulers.mainThread()),
            {
                preferences.registrationEmail = email
                preferences.setCurrentAuthenticationState(AuthenticationState.CONFIRM_EMAIL)

                _proceedLiveData.postValue(ProceedState.EMAIL_SEND_SUCCESS)
            },
            {
                Timber.e(it)
                _proceedLiveData.postValue(ProceedState.EMAIL_SEND_FAILED)
            })
    }

    /**
     * Lets views persist a state directly, without any network call.
     */
    fun updateCurrentAuthenticationState(state: AuthenticationState) {
        preferences.setCurrentAuthenticationState(state)
    }
}
