package nl.zalnefen.voicemail.repositories

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.converter.RecipientConverter
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.network.requests.RecipientRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber

class RecipientRepository @Inject constructor(
    private val apiManager: ApiManager,
    private val api: Api,
    private val recipientDao: RecipientDao,
    private val recipientRemoteFirebaseRepo: RecipientRemoteFirebaseRepo
) {

    companion object {
        private const val CONTENT_TYPE = "application/json; charset=utf-8"
    }

    private val converter = RecipientConverter()

    /**
     * Separate types let callers tell a local duplicate apart from an unsubscribed address.
     */
    class EmailAlreadyExistsException : Exception()
    class RecipientUnsubscribedException : Exception()

    /**
     * Retrieves the cached recipients from the local SQLite DB and transforms them
     * so we could use them for display in the view layer.
     *
     * @return a [Single] List with Recipient class, which we need in the view layer.
     */
    fun fetchRecipients(): Single<List<Recipient>> {
        // Sorting is stable, so recipients with equal order keep the DAO's order.
        return recipientDao.getAll()
            .map { recipientEntities ->
                recipientEntities
                    .map { converter.convertBack(it) }
                    .sortedBy { it.order }
            }
    }

    /**
     * Make a VoiceNoteAPI call to add a new recipient, with specified email address
     * as external recipient.
     *
     * @param email email address of the new recipient that will be added.
     *
     * @return [Completable] indicating whether API call was successful or not.
     */
    fun addExtraRecipient(email: String): Completable {
        // The true flag marks the recipient as external.
        val recipientRequestBody = RecipientRequestBody(email, true)

        // Subscribed only through andThen, so the API call runs after both checks complete and
        // never after either fails.
        val addRecipientRequest = apiManager.token().flatMapCompletable {
            api.addRecipient(it, recipientRequestBody)
        }

        return recipientDao.hasRecipientWithEmail(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { recipients ->
                // Abort adding recipient if email already exists.
                val recipientList = recipients.map { converter.convertBack(it) }

                // Any stored recipient with this email, even one, aborts before the Firebase check
                // runs.
                if (recipientList.isEmpty()) {
                    Timber.d("Valid email address! Sending VoiceNoteAPI call. (external = true)")
                    return@flatMapCompletable Completable.complete()
                } else {
                    return@flatMapCompletable Completable.error(EmailAlreadyExistsException())
                }
            }.andThen(
                recipientRemoteFirebaseRepo.checkIfRecipientHasUnsubscribed(email)
                    .flatMapCompletable { hasUnsubscribed ->
                        if (hasUnsubscribed) {
                            Completable.error(RecipientUnsubscribedException())
                        } else {
                            Completable.complete()
                        }
                    }.andThen(addRecipientRequest)
            )
    }


    /**
     * Re-order email addresses in the recipient's list.
     *
     * @param recipientsList list of recipient objects that has to be re-ordered.
     *
     * @return [Completable] indicating whether API call was successful or not.
     */
    fun reorderEmail(recipientsList: List<Recipient>): Completable {
        // The email is used as a JSON key, so two recipients with the same email keep only the
        // last order.
        val listOfPairs = recipientsList.map { Pair(it.email, it.order) }
        val contentType = CONTENT_TYPE.toMediaTypeOrNull()
        val json = JSONObject(mapOf(*listOfPairs.toTypedArray())).toString()

        // The body is encoded with the UTF-8 charset named in CONTENT_TYPE.
        val requestBody = RequestBody.create(contentType, json)

        return apiManager.token().flatMapCompletable {
            api.reorderEmail(it, requestBody)
        }
    }
}
