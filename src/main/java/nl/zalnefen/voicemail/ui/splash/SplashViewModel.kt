/*
 * Decides which screen opens at launch and starts background work for signed-in users.
 * determineDestination reads the stored authentication state in viewModelScope and checks it
 * against AuthManager. It sometimes rewrites that state, then posts one Destination to
 * openDestinationSignal for the view to observe.
 */
package nl.zalnefen.voicemail.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.manager.UserManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import timber.log.Timber

class SplashViewModel @Inject constructor(
    val preferences: Preferences,
    val intentHandler: IntentHandler,
    private val userManager: UserManager,
    private val authManager: AuthManager
) : MvvmViewModel() {

    enum class Destination {
        WELCOME, LOGIN, CONFIRM_EMAIL, HOME, ANONYMOUS_HOME, DELETE_CONFIRM_EMAIL
    }

    /**
     * Filled with postValue from the coroutine, so observers get the value later on the main
     * thread; if two values are posted before delivery, only the last arrives.
     */
    private val _openDestinationSignal = MutableLiveData<Destination>()
    val openDestinationSignal: LiveData<Destination> = _openDestinationSignal

    /**
     * Runs once per view model, so the version update and recipient sync start only if a login
     * exists when it is built.
     */
    init {
        prepareBackgroundJobs()
    }

    fun isAnonymous(): Boolean {
        return authManager.isAnonymouslyLoggedIn()
    }

    fun determineDestination() {
        Timber.i("updatePreferences:")

        viewModelScope.launch {
            val currentAuthenticationState = preferences.getCurrentAuthenticationState()
            Timber.i("currentAuthenticationState =" + currentAuthenticationState)
            // The order of branches decides the result. A stored WELCOME, LOGIN or CONFIRM_EMAIL
            // state wins before any auth check, and the delete states are reached only by a user
            // who is signed in and not anonymous. For example, a stored DELETE_EMAIL with no login
            // gives LOGIN and overwrites the stored state.
            when {
                currentAuthenticationState === AuthenticationState.WELCOME -> {
                    _openDestinationSignal.postValue(Destination.WELCOME)
                }
                currentAuthenticationState === AuthenticationState.LOGIN -> {
                    _openDestinationSignal.postValue(Destination.LOGIN)
                }
                currentAuthenticationState === AuthenticationState.CONFIRM_EMAIL -> {
                    _openDestinationSignal.postValue(Destination.CONFIRM_EMAIL)
                }
                //Anonymous user
                isAnonymous() -> {
                    preferences.setCurrentAuthenticationState(AuthenticationState.LOGGED_IN_ANONYMOUS)
                    _openDestinationSignal.postValue(Destination.ANONYMOUS_HOME)
                }
                !authManager.isLoggedIn() -> {
                    preferences.setCurrentAuthenticationState(AuthenticationState.LOGIN)
                    _openDestinationSignal.postValue(Destination.LOGIN)
                }
                currentAuthenticationState === AuthenticationState.DELETE_EMAIL ->{
                    _openDestinationSignal.postValue(Destination.DELETE_CONFIRM_EMAIL)
                }
                currentAuthenticationState === AuthenticationState.DELETE_LINKED_IN ->{
                    // Clears the account-deletion preference and stores COMPLETE before going
                    // home, so the next launch of a signed-in user ends in the else branch.
                    preferences.isDeletingAccount().value = ""
                    preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
                    _openDestinationSignal.postValue(Destination.HOME)
                }
                else -> {

                    _openDestinationSignal.postValue(Destination.HOME)
                }
            }
        }
    }

    /**
     * Both callbacks only log, so a failed update never changes navigation.
     */
    private fun updateFirebaseAppVersion() {
        observe(userManager.updateVersion(), {
            Timber.d("Firebase app version updated")
        }, {
            Timber.d(it)
        })
    }

    private fun prepareBackgroundJobs() {
        if (authManager.isLoggedIn()) {
            updateFirebaseAppVersion()
            RecipientSyncWorker.prepare()
        }
    }

    /**
     * Returns the preference result as is, and the caller decides whether to show the dialog.
     */
    fun checkShouldShowVerifyEmailDialog() = preferences.isUpdatingPrimaryEmail()
}
