package nl.zalnefen.voicemail.data.manager

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.converter.RecipientConverter
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.network.requests.RecipientRequestBody
import timber.log.Timber

/**
 * Syncs recipient data between remote and local
 */
class RecipientManager @Inject constructor(
        private val recipientDao: RecipientDao,
        private val recipientRemoteRepo: RecipientRemoteFirebaseRepo,
        private val apiManager: ApiManager,
        private val userManager: UserManager,
        private val api: Api,
        private val authManager: AuthManager
) {

    private val converter = RecipientConverter()

    /**
     * Updates the recipients list
     *
     * Syncs the recipients and then observes the updated local recipients.
     * Emits an empty list without syncing when logged in anonymously.
     */
    fun updateRecipientsList(): Flowable<List<Recipient>> {
        // Anonymous users get one empty list and never observe the local table.
        return if (authManager.isAnonymouslyLoggedIn())
            Flowable.just(emptyList())
        else
            syncRecipients().andThen(observeRecipients())
    }

    /**
     * @see [RecipientDao.observeAll]
     *
     * It will sort all the recipients on order in the end.
     */
    private fun observeRecipients(): Flowable<List<Recipient>> {
        // Re-emits on every local table change, re-sorting by order each time.
        return recipientDao.observeAll()
                .map { recipients ->
                    recipients.map {
                        Timber.i("observeRecipients(): recipient %s", it.email)
                        converter.convertBack(it)
                    }.sortedBy { it.order }
                }
    }

    /**
     * Delegates to [RecipientRemoteFirebaseRepo.observeRecipients]
     */
    fun observeRemoteRecipients(): Flowable<List<Recipient>> {
        return recipientRemoteRepo.observeRecipients()
    }

    /**
     * Will post the user's email as a recipient if there is no recipient with that email present in the list of [recipients]
     */
    private fun fixupRemoteRecipients(recipients: List<Recipient>): Completable {
        // Posts only when the user's email is absent from the remote list. If no email is
        // available, this completes without posting.
        return userManager.getUserEmail().toFlowable()
                .filter { email -> recipients.none { it.email == email } }
                .flatMapCompletable { email -> apiManager.token().flatMapCompletable { token -> api.addRecipient(token, RecipientRequestBody(email, false)) } }
    }


    /**
     * Will refresh the local copy of the remote list of recipients.
     */
    private fun syncRecipients(): Completable {
        return Completable.defer {

            // Only the first remote snapshot is used. Both the fixup and the refresh subscribe to
            // it separately.
            val onceRecipient = recipientRemoteRepo.observeRecipients().firstElement()

            val fixupRemote = onceRecipient.flatMapCompletable { fixupRemoteRecipients(it).subscribeOn(Schedulers.io()) }

            val refreshLocal = onceRecipient
                    .flatMap { recipients ->
                        Timber.d("Deleting all local recipients")
                        // The local table is cleared only once a remote snapshot arrives. If none
                        // arrives, local data is left as it was.
                        recipientDao.deleteAll().andThen(Maybe.just(recipients))
                                .subscribeOn(Schedulers.io())
                    }
                    .flattenAsFlowable { recipients ->
                        val grouped = recipients.groupBy { recipient -> recipient.isSubscribed }
                        val subscribed = grouped[true] ?: emptyList()
                        val unsubscribed = grouped[false] ?: emptyList()

                        // Subscribed recipients come first, sorted by order; unsubscribed ones
                        // keep remote order. For example, subscribed orders 2, 1 plus one
                        // unsubscribed give 1, 2, unsubscribed.
                        subscribed.sortedBy { it.order } + unsubscribed
                    }
                    .flatMapCompletable { recipient ->
                        Timber.d("Inserting local recipient $recipient")
                        // Each insert is subscribed on the io scheduler as it is emitted, so
                        // inserts may complete out of sorted order.
                        recipientDao.insert(converter.convert(recipient)).subscribeOn(Schedulers.io())
                    }
                    .subscribeOn(Schedulers.io())

            // The fixup runs first, so a failed token fetch or post also skips the local refresh.
            fixupRemote.andThen(refreshLocal)
        }
    }
}
