/*
 * Runs the anonymous sign-in for the welcome screen and publishes its progress as a State stream
 * of Boolean results with Throwable errors. Each call first posts Loading. It then either posts
 * NoInternetException without contacting AuthManager, or passes on the sign-in's success value or
 * error.
 */
package nl.zalnefen.voicemail.ui.authentication.registration

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.utils.NetworkUtils

/**
 * [WelcomeViewModel] class for Welcome Activity.
 */
class WelcomeViewModel @Inject constructor(private val authManager: AuthManager) : MvvmViewModel() {

    private val _anonymousLogin = StatefulLiveData<Boolean, Throwable>()
    val anonymousLogin: LiveData<State<Boolean, Throwable>> = _anonymousLogin.asLiveData()

    fun loginAnonymously() {
        // Loading is posted before the network check, so an offline call shows Loading followed by
        // Error.
        _anonymousLogin.postLoading()

        if (!NetworkUtils.isNetworkAvailable()) {
            _anonymousLogin.postError(NetworkUtils.NoInternetException())
            return
        }

        observe(authManager.signInAnonymously(),
            onSuccess = { userData ->
                _anonymousLogin.postSuccess(userData)
            },
            onError = { e ->
                _anonymousLogin.postError(e)
            })
    }
}
