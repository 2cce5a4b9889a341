/*
 * Chooses which settings overview to open from the anonymous-login state and publishes that choice
 * as a one-shot event. It also exposes the pro flag from preferences as live data for the badge
 * and button.
 */
package nl.zalnefen.voicemail.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.base.Event

class SettingsActivityViewModel @Inject constructor(
    private val authManager: AuthManager,
    preferences: Preferences
) : MvvmViewModel() {

    enum class Destination {
        LOGGED_IN_OVERVIEW,
        ANONYMOUS_OVERVIEW
    }

    private val _openDestinationSignal = MutableLiveData<Event<Destination>>()
    val openDestinationSignal: LiveData<Event<Destination>> = _openDestinationSignal

    val isPro: LiveData<Boolean> = preferences.isVoNoPro.asLiveData()

    fun requestDestination() {
        val destination = if (authManager.isAnonymouslyLoggedIn()) Destination.ANONYMOUS_OVERVIEW
        else Destination.LOGGED_IN_OVERVIEW
        // postValue hands the event to the main thread later, which is why the activity registers
        // its observer before calling this.
        _openDestinationSignal.postValue(Event(destination))
    }
}
