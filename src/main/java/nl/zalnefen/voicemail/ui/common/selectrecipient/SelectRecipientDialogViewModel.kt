/*
 * Loads every stored recipient from the Room DAO each time fetchRecipients is called and publishes
 * the list through LiveData. The query runs on the IO scheduler and delivers on the main thread. A
 * failure is logged and turned into an empty list, so observers get an update either way.
 */
package nl.zalnefen.voicemail.ui.common.selectrecipient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import timber.log.Timber

class SelectRecipientDialogViewModel @Inject constructor(
    private val recipientDao: RecipientDao,
) : MvvmViewModel() {
    private val _allRecipients = MutableLiveData<List<RecipientEntity?>>()
    val allRecipients: LiveData<List<RecipientEntity?>> = _allRecipients

    fun fetchRecipients() {
        disposables.add(
            recipientDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { recipientList ->
                        _allRecipients.postValue(recipientList)
                    }
                ) { t ->
                    Timber.e(t)
                    // On error, observers see an empty list rather than keeping whatever value the
                    // LiveData held before.
                    _allRecipients.postValue(emptyList())
                }
        )
    }
}
