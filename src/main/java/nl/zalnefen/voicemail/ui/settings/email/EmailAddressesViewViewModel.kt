/*
 * Backs the email-recipient settings screen. It loads the stored recipients, splits them into the
 * main address and the extras, and runs add, delete, reorder, primary-email change and
 * pending-request checks against repositories and DAOs. Each operation reports through its own
 * LiveData, mostly StatefulLiveData posting loading, success, error or empty states. The add,
 * reorder and extras-update flows chain a repository call with
 * recipientManager.updateRecipientsList() and then call fetchRecipients(), so the recipients
 * stream is rebuilt from the local database after the change. Subscriptions are held in
 * MvvmViewModel's disposables or made through its observe helper.
 */
package nl.zalnefen.voicemail.ui.settings.email

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.converter.RecipientConverter
import nl.zalnefen.voicemail.data.manager.RecipientManager
import nl.zalnefen.voicemail.data.model.WrapperError
import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.dao.MemoDao
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.repositories.RecipientRepository
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog

import timber.log.Timber

class EmailAddressesViewViewModel @Inject constructor(
    private val recipientRepo: RecipientRepository,
    internal val recipientManager: RecipientManager,
    private val recipientDao: RecipientDao,
    private val emailUpdateRepo: EmailUpdateRepository,
    private val memoDao: MemoDao,
    private val selectRecipientDialogFactory: SelectRecipientDialogFactory,
    private val preferences: Preferences,
) : MvvmViewModel() {

    /**
     * Only failures of reorderEmail are posted here; a successful reorder posts nothing.
     */
    private val _reorderRecipientsError = MutableLiveData<Throwable>()
    val reorderRecipientsError: LiveData<Throwable>
        get() = _reorderRecipientsError

    private val _addRecipient = StatefulLiveData<Event<String>, WrapperError>()
    val addRecipient: LiveData<State<Event<String>, WrapperError>> = _addRecipient.asLiveData()

    private val _cancelMainEmailUpdateRequest = StatefulLiveData<Event<Unit>, Throwable>()
    val cancelMainEmailUpdateRequest: LiveData<State<Event<Unit>, Throwable>> =
        _cancelMainEmailUpdateRequest.asLiveData()

    /**
     * The first value is the main recipient, or null when no row is flagged main; the second holds
     * the extras as filtered in fetchRecipients.
     */
    val recipients = StatefulLiveData<Pair<Recipient?, List<Recipient>>, Throwable>()
    val updateEmailFromExtras = StatefulLiveData<Event<Unit>, Throwable>()
    /**
     * Receives the deleted recipient on success and null on failure, so observers must treat null
     * as an error.
     */
    val deleteRecipient = MutableLiveData<Recipient?>()
    val updateRecipients = MutableLiveData<Boolean>()
    val pendingEmailRequest = StatefulLiveData<String, Throwable>()
    val updatePrimaryEmail = StatefulLiveData<String, Throwable>()
    private val converter = RecipientConverter()

    /**
     * The manager refresh runs only after the repository reorder completes. On any failure the
     * error is posted and the list is reloaded from the database, so the view can drop its unsaved
     * order.
     */
    fun reorderEmail(recipientsList: List<Recipient>) {
        disposables.add(
            recipientRepo.reorderEmail(recipientsList)
                .andThen(recipientManager.updateRecipientsList())
                .subscribe(
                    { },
                    {
                        _reorderRecipientsError.postValue(it)
                        fetchRecipients()
                    },
                ),
        )
    }

    /**
     * Success is posted only after updateRecipientsList emits, and the list is then reloaded. The
     * repository is called with true here, unlike updatePrimaryEmail, which passes false.
     */
    fun updateEmailFromExtras(email: String) {
        updateEmailFromExtras.postLoading()
        observe(
            emailUpdateRepo.updatePrimaryEmail(email, true),
            onSuccess = {
                observe(
                    recipientManager.updateRecipientsList(),
                    onNext = {
                        updateEmailFromExtras.postSuccess(Event(Unit))
                        fetchRecipients()
                    },
                )
            },
            onError = { updateEmailFromExtras.postError(it) },
        )
    }

    /**
     * Echoes the requested email back on success; unlike the extras flow, the recipient list is
     * not refreshed.
     */
    fun updatePrimaryEmail(email: String) {
        updatePrimaryEmail.postLoading()
        observe(
            emailUpdateRepo.updatePrimaryEmail(email, false),
            onSuccess = { updatePrimaryEmail.postSuccess(email) },
            onError = {
                Timber.d(it)
                updatePrimaryEmail.postError(it)
            },
        )
    }

    /**
     * Rows are read on the IO scheduler, but the map sits after observeOn, so convertBack runs on
     * the main thread.
     */
    fun fetchRecipients() {
        disposables.add(
            recipientDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { recipientsList ->
                    recipientsList.map {
                        converter.convertBack(it)
                    }
                }
                .subscribe(
                    {
                        // If several recipients are flagged main, find keeps the first. For
                        // example, [a(main=true), b(main=null, email="x"), c(main=false,
                        // email="")] gives first = a and second = [b].
                        val mainEmail = it.find {
                            it.main ?: false
                        }
                        // Recipients whose main flag is null count as not-main here and in this
                        // filter, so they land among the extras; extras with a null or empty
                        // email are dropped.
                        recipients.postSuccess(
                            Pair(first = mainEmail, second = it.filter { !(it.main ?: false) && !it.email.isNullOrEmpty() }),
                        )
                    },
                    {
                        Timber.e(it)
                        recipients.postError(it)
                    },
                ),
        )
    }

    fun deleteRecipient(recipient: Recipient) {
        // A recipient without an email is ignored silently, and deleteRecipient is not posted.
        val email = recipient.email ?: return
        // Built here but only subscribed through andThen, so memos are deleted after the recipient
        // is marked. If the mark fails, no memos are removed.
        val deleteMemos = memoDao.deleteMemosFromUser(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            recipientDao.markForDeleting(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(deleteMemos)
                .subscribe(
                    {
                        deleteRecipient.postValue(recipient)
                        // Called only after both local steps succeed.
                        RecipientSyncWorker.prepare()
                    },
                    {
                        Timber.e(it)
                        deleteRecipient.postValue(null)
                    },
                ),
        )
    }

    /**
     * The three callbacks match a source that may finish without a value. That case posts empty,
     * which is separate from a success or an error.
     */
    fun checkEmailRequest() {
        disposables.add(
            emailUpdateRepo.checkPendingEmailUpdateRequest()
                .subscribe(
                    { pendingEmailRequest.postSuccess(it) },
                    { pendingEmailRequest.postError(it) },
                    { pendingEmailRequest.postEmpty() },
                ),
        )
    }

    fun addExtraRecipient(email: String) {
        // Success is posted as soon as the add succeeds, before the list refresh. An error is
        // wrapped with the email so the observer knows which address failed.
        _addRecipient.postLoading()
        observe(
            recipientRepo.addExtraRecipient(email),
            onSuccess = {
                _addRecipient.postSuccess(Event(email))
                observe(
                    recipientManager.updateRecipientsList(),
                    onNext = {
                        fetchRecipients()
                    },
                )
            },
            onError = {
                Timber.e(it)
                _addRecipient.postError(WrapperError(email, it))
            },
        )
    }

    fun undoPrimaryEmailUpdate() {
        _cancelMainEmailUpdateRequest.postLoading()
        observe(
            emailUpdateRepo.cancelMainEmailUpdateRequest(),
            onSuccess = {
                _cancelMainEmailUpdateRequest.postSuccess(Event(Unit))
            },
            onError = {
                Timber.e(it)
                _cancelMainEmailUpdateRequest.postError(it)
            },
        )
    }

    /**
     * Reads the stored save-button position as the selected option and offers two labels; context
     * is used only to resolve those strings.
     */
    fun getSaveButtonDropDown(context: Context): DropDownOption {
        val positionOption = preferences.saveButtonPositionOption

        return DropDownOption(
            name = R.string.save_button_position_option_label,
            selectedOption = positionOption.value,
            showDisabledOptions = true,
            options = listOf(
                context.getString(R.string.save_button_position_option_choice_1),
                context.getString(R.string.save_button_position_option_choice_2),
            ),
        )
    }

    /**
     * Delegates entirely to the factory and passes the list and the callback through unchanged.
     */
    fun getChooseMainRecipientDialog(
        recipients: List<Recipient>,
        onRecipientChosen: (recipient: Recipient) -> Unit,
    ): ChooseRecipientDialog = selectRecipientDialogFactory.createChooseMainRecipientDialog(
        recipients = recipients,
        onRecipientChosen = onRecipientChosen,
    )
}
