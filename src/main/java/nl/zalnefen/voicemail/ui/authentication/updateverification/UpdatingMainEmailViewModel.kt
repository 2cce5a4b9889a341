/*
 * Holds the state of one email update confirmation, which the activity observes. Each call posts
 * Loading and then the repository result, either a new success Event or the raw Throwable.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.ui.base.Event

class UpdatingMainEmailViewModel @Inject constructor(private val emailUpdateRepo: EmailUpdateRepository) : MvvmViewModel() {

    private val _confirmEmailUpdateRequest: StatefulLiveData<Event<Unit>, Throwable> = StatefulLiveData()
    val confirmEmailUpdateRequest: LiveData<State<Event<Unit>, Throwable>> = _confirmEmailUpdateRequest.asLiveData()
    fun confirmEmailUpdateRequest(token: String) {
        // Loading is posted before the repository call, so observers see it before any result. The
        // activity deliberately ignores it.
        _confirmEmailUpdateRequest.postLoading()
        // Completion posts a new success Event. Errors are posted unchanged, so the activity can
        // match on their exception types.
        observe(emailUpdateRepo.confirmEmailUpdateRequest(token),
            onSuccess = {
                _confirmEmailUpdateRequest.postSuccess(Event(Unit))
            },
            onError = {
                _confirmEmailUpdateRequest.postError(it)
            }
        )
    }



}
