/*
 * Sends an email address to the repository as the primary recipient and reports the attempt as
 * observable state. A caller invokes updatePrimaryEmail and observes updatePrimaryEmailAttempt,
 * which first posts loading and then either success or the error that was thrown.
 */
package nl.zalnefen.voicemail.ui.primaryemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.ui.base.Event

class SetupPrimaryEmailViewModel @Inject constructor(
    private val emailUpdateRepo: EmailUpdateRepository,
    val preferences: Preferences
) : MvvmViewModel() {

    private var scope: CoroutineScope = viewModelScope

    private val _updatePrimaryEmailAttempt = StatefulLiveData<Event<Unit>, Throwable>()
    /**
     * Success carries no data, only Event(Unit); observers act on the state change itself.
     */
    val updatePrimaryEmailAttempt: LiveData<State<Event<Unit>, Throwable>> = _updatePrimaryEmailAttempt.asLiveData()

    fun updatePrimaryEmail(email: String) {
        // Loading is posted before subscribing, so observers see the attempt at once.
        _updatePrimaryEmailAttempt.postLoading()
        // The subscription is stored in the base class's disposables.
        disposables.add(emailUpdateRepo.addRecipientToApi(email, true)
            .subscribe(
                { _updatePrimaryEmailAttempt.postSuccess(Event(Unit)) },
                { _updatePrimaryEmailAttempt.postError(it) }
            )
        )
    }

}
