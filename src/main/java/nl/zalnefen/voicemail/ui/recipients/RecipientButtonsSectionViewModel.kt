/*
 * Holds the recipient list and the state of adding a recipient. The list is requested at
 * construction, and again after each remote-change emission and after each successful add. Only
 * recipients that are subscribed or marked main are published. addExtraRecipient posts Loading,
 * then either Success carrying the email or an Error that wraps the email together with the
 * throwable.
 */
package nl.zalnefen.voicemail.ui.recipients

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.preferences.property.IntProperty
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.manager.RecipientManager
import nl.zalnefen.voicemail.data.model.WrapperError
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.repositories.RecipientRepository
import timber.log.Timber

class RecipientButtonsSectionViewModel @Inject constructor(
    val preferences: Preferences,
    private val recipientManager: RecipientManager,
    private val recipientRepo: RecipientRepository
) : MvvmViewModel() {

    private val _recipients: MutableLiveData<List<Recipient>> = MutableLiveData()
    val recipients: LiveData<List<Recipient>> = _recipients

    /**
     * The mutable holder stays private. Callers only get the read-only LiveData from asLiveData.
     */
    private val _addRecipient: StatefulLiveData<String, WrapperError> = StatefulLiveData()
    val addRecipient: LiveData<State<String, WrapperError>> = _addRecipient.asLiveData()

    init {
        // Starts loading as soon as the object is built, before any observer is attached.
        updateRecipientsList()
    }

    val saveButtonPositionOption: IntProperty
        get() = preferences.saveButtonPositionOption

    /**
     * Each call adds another subscription to disposables. Every emission triggers a full list
     * reload, and errors are only logged.
     */
    fun syncRemoteRecipients() {
        disposables.add(
            recipientManager.observeRemoteRecipients()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ updateRecipientsList() }, { Timber.e(it) })
        )
    }

    fun updateRecipientsList() {
        val flowable = recipientManager.updateRecipientsList()
            .map { list -> list.filter { it.isSubscribed || it.main == true } }
        observe(flowable, {
            // Uses postValue because the result may arrive off the main thread.
            _recipients.postValue(it)
        }, {
            Timber.e(it)
        })
    }

    fun addExtraRecipient(email: String) {
        _addRecipient.postLoading()
        val flowable = recipientRepo.addExtraRecipient(email)
        observe(flowable, {
            // Posts success before reloading, so the list refresh follows the dialog trigger.
            _addRecipient.postSuccess(email)
            updateRecipientsList()
        }, {
            Timber.e(it)
            // The email is kept together with the error, so it can be shown to the user.
            _addRecipient.postError(WrapperError(email, it))
        })
    }
}
