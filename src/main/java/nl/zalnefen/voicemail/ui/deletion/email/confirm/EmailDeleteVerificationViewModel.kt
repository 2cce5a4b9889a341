/*
 * Holds the state for the deletion email step. The authentication state and registration email are
 * read and written straight through Preferences. sendEmail asks AuthManager for the confirmation
 * mail and reports the result as a ProceedState on proceedLiveData.
 */
package nl.zalnefen.voicemail.ui.deletion.email.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import timber.log.Timber

class EmailDeleteVerificationViewModel @Inject constructor(
    private val preferences: Preferences,
    private val authManager: AuthManager,
) : MvvmViewModel() {
    private val _proceedLiveData: MutableLiveData<ProceedState> = MutableLiveData()
    val proceedLiveData: LiveData<ProceedState> = _proceedLiveData

    /**
     * No in-memory copy is kept, so the value survives activity recreation and matches whatever
     * the preference holds.
     */
    var currentAuthenticationState: AuthenticationState
        get() = preferences.getCurrentAuthenticationState()
        set(value) {
            preferences.setCurrentAuthenticationState(value)
        }

    val registrationEmail: String?
        get() = preferences.registrationEmail

    fun sendEmail(email: String, resend: Boolean = false) {
        authManager.requestConfirmDeletionEmail(email)
            .observeOn(AndroidSchedulers.mainThread())
            .observe({
                _proceedLiveData.postValue(ProceedState.EMAIL_SEND_SUCCESS)
            }, { throwable ->
                Timber.e(throwable)
                _proceedLiveData.postValue(ProceedState.EMAIL_SEND_FAILED)
            })
    }

    enum class ProceedState {
        EMAIL_SEND_FAILED,
        EMAIL_SEND_SUCCESS
    }
}
