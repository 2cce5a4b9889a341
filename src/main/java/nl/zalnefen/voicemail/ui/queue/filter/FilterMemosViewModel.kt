/*
 * Loads all recipients from the Room DAO off the main thread and publishes them through the
 * read-only recipients LiveData. fetchRecipients subscribes to the query itself, keeps that
 * subscription in the inherited disposables, and also hands the same Single back to the caller.
 */
package nl.zalnefen.voicemail.ui.queue.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import timber.log.Timber
import java.util.ArrayList
import javax.inject.Inject

class FilterMemosViewModel @Inject constructor(
    private val recipientDao: RecipientDao
) : MvvmViewModel() {
    private val _recipients: MutableLiveData<List<RecipientEntity>> = MutableLiveData()
    val recipients: LiveData<List<RecipientEntity>> = _recipients

    fun fetchRecipients(): Single<List<RecipientEntity>> {
        val db = recipientDao
            .getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Subscribing to the returned Single again starts a separate subscription beyond the one
        // stored here.
        disposables.add(db.subscribe({ _recipients.postValue(it) }, Consumer { throwable: Throwable? ->
            Timber.e(
                throwable
            )
            // On failure observers still receive a value: an empty list instead of the previous
            // contents.
            _recipients.postValue(ArrayList())
        }))
        return db
    }
}
