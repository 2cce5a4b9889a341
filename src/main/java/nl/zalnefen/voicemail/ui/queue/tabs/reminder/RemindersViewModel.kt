/*
 * Gives the reminders screen GoogleCalendarManager's paged reminders unchanged, plus a count from
 * its observeCount stream. That stream is subscribed once at construction on the io scheduler and
 * delivered on the main thread.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity

class RemindersViewModel
@Inject
constructor(
    private val googleCalendarManager: GoogleCalendarManager
) : MvvmViewModel() {

    // region Data
    val reminders: LiveData<PagedList<ReminderEntity>> = googleCalendarManager.reminders

    // endregion

    // region Observable memo count
    private val _memoCount = MutableLiveData<Int>()
    // Read-only view of _memoCount; it holds no value until the first count or error arrives.
    val memoCount: LiveData<Int>
        get() = _memoCount
    // endregion Observable memo count

    // region Init
    init {
        startObserving()
    }

    private fun startObserving() {
        with(disposables) {
            // An error posts 0 and ends the subscription, so the count then stays 0 for the rest
            // of this view model's life.
            add(googleCalendarManager.observeCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { count -> _memoCount.postValue(count) },
                    { _memoCount.postValue(0) }
                )
            )
        }
    }
    // endregion Init
}
