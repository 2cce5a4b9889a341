package nl.zalnefen.voicemail.repositories

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import durdinapps.rxfirebase2.RxFirebaseAuth
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.manager.UserManager
import nl.zalnefen.voicemail.data.model.AuthenticationToken
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

/**
 * This repository handles all email updates and validations for a given user.
 *
 * @property recipientDao the [RecipientDao] to connect to the local database.
 * @property apiManager the manager which handles the current token.
 * @property api the [Api] to connect to the server's API.
 * @property firebaseDatabase the [FirebaseDatabase] used to retrieve pending email update requests from.
 * @property firebaseAuth the [FirebaseAuth] to authenticate a user with.
 * @property preferences the [Preferences] used to store and retrieve user preferences.
 */
class EmailUpdateRepository @Inject constructor(
        private val recipientDao: RecipientDao,
        private val apiManager: ApiManager,
        private val api: Api,
        private val firebaseDatabase: FirebaseDatabase,
        private val firebaseAuth: FirebaseAuth,
        private val preferences: Preferences
) {

    /**
     * Checks if there is a pending email update request for the current user.
     * Emits the new email that is being verified, or an [UserManager.UnauthorizedException]
     * if no user is signed in.
     *
     * @return the new email
     */
    fun checkPendingEmailUpdateRequest(): Maybe<String> {
        val currentUser = firebaseAuth.currentUser

        return if (currentUser != null) {
            // keepSynced keeps this path cached locally. The value is read once on the io
            // scheduler and delivered on the main thread.
            firebaseDatabase
                    .getReference("/changeEmailRequest")
                    .child(currentUser.uid)
                    .child("email").apply { keepSynced(true) }
                    .let { databaseRef -> RxFirebaseDatabase.observeSingleValueEvent(databaseRef) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { dataSnapshot -> dataSnapshot.getValue(String::class.java) }

        } else {
            // With no signed-in user, the Maybe fails instead of completing empty.
            Maybe.error(UserManager.UnauthorizedException())
        }
    }

    /**
     * Adds an additional recipient or updates the primary email to the server API.
     *
     * @param email the email to add or update.
     * @param isAdditionalRecipient whether the email is for adding an additional recipient.
     */
    fun updatePrimaryEmail(email: String, isAdditionalRecipient: Boolean): Completable =
            if (isAdditionalRecipient) addRecipientToApi(email) else updatePrimaryEmailManually(email)

    /**
     * Confirms a request to update the primary email address of the user through requestToken
     * and re-authenticates the user with the returned token.
     *
     * @param requestToken the token to confirm the email update with.
     * @return [Completable] which succeeds when the confirmation call succeeds.
     */
    fun confirmEmailUpdateRequest(requestToken: String): Completable = apiManager.token()
            .flatMap { apiToken -> api.confirmUpdateEmailRequest(apiToken, requestToken) }
            .flatMapCompletable(this::reAuthenticate)
            .onErrorResumeNext { error ->
                Timber.e(error)
                // Non-HTTP errors and HTTP errors without a body skip parsing and are passed on as
                // they are.
                if (error is HttpException && error.response()?.errorBody() != null) {
                    // The error body can be read only once here. It must be a JSON object whose
                    // "message" field is a string.
                    val errorMessage: String = JSONObject(error.response()?.errorBody()?.string()).get("message") as String
                    when (errorMessage) {
                        // Only the "Invalid token" message gets its own exception. Any other HTTP
                        // error is passed on unchanged.
                        INVALID_TOKEN -> Completable.error(AlreadyUsedTokenException())
                        else -> Completable.error(error)
                    }
                } else {
                    Completable.error(error)
                }
            }

    /**
     * Cancels the request to update the primary email address of the user.
     *
     * @return [Completable] which succeeds when the cancel call succeeds.
     */
    fun cancelMainEmailUpdateRequest(): Completable = apiManager.token()
            .flatMapCompletable(api::cancelUpdateEmailRequest)

    /**
     * Updates the primary email of a user on the server APIs.
     * Fails when a recipient with [newEmail] already exists in the local database.
     *
     * The update gets completed when the server's API side call is completed.
     *
     * @throws [EmailAlreadyRegisteredException]
     */
    private fun updatePrimaryEmailManually(newEmail: String): Completable =
            recipientDao.hasRecipientWithEmail(newEmail)
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { recipientEntities ->
                        if (recipientEntities.isEmpty()) {
                            // An empty result means no local recipient uses this email yet, so the
                            // API call may go ahead.
                            Completable.complete()
                        } else {
                            // Failing here skips both the API call and setting the
                            // updating-primary-email flag.
                            Completable.error(EmailAlreadyRegisteredException())
                        }
                    }
                    .andThen(addRecipientToApi(newEmail))
                    .doOnComplete { preferences.setUpdatingPrimaryEmail(true) }

    /**
     * @throws [EmptyEmailException]
     */
    private fun reAuthenticate(authenticationToken: AuthenticationToken): Completable = RxFirebaseAuth
            .signInWithCustomToken(firebaseAuth, authenticationToken.customToken)
            .flatMapCompletable {
                val firebaseUser = it.user
                val email = firebaseUser?.email

                // Preferences change only when sign-in returns a user with an email. Otherwise the
                // throw reaches subscribers as an EmptyEmailException error.
                if (firebaseUser != null && email != null) {
                    preferences.registrationEmail = email
                    preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
                    Completable.complete()
                } else {
                    throw EmptyEmailException()
                }
            }

    /**
     * Adds a recipient to a user's account. This is complete when the server's API side is completed.
     *
     * @param email the email to use for the new recipient.
     * @param autoVerify whether to create the main email directly and re-authenticate with the returned token.
     */
    fun addRecipientToApi(email: String, autoVerify: Boolean = false): Completable = apiManager.token()
            .flatMapCompletable { apiToken ->
                when (autoVerify) {
                    // With autoVerify, the main email is created and the user signs in again with
                    // the returned token. Otherwise only the update call is made and no
                    // re-authentication happens.
                    true -> api.createMainEmail(apiToken, email).flatMapCompletable(this::reAuthenticate)
                    false -> api.updateMainEmail(apiToken, email)
                }
            }.onErrorResumeNext { error ->
                Timber.e(error)
                if (error is HttpException && error.response()?.errorBody() != null) {
                    val errorMessage: String = JSONObject(error.response()?.errorBody()?.string()).get("message") as String
                    when {
                        // The message is checked before the status code, so a 409 that carries
                        // "Invalid token" still becomes AlreadyUsedTokenException.
                        errorMessage == INVALID_TOKEN -> Completable.error(AlreadyUsedTokenException())
                        error.code() == CONFLICT_CODE -> Completable.error(EmailAlreadyRegisteredException())
                        else -> Completable.error(error)
                    }
                } else {
                    Completable.error(error)
                }
            }

    companion object {
        /**
         * HTTP 409 Conflict, which addRecipientToApi maps to EmailAlreadyRegisteredException.
         */
        private const val CONFLICT_CODE = 409
        const val EMAIL_ALREADY_REGISTERED = "Email is already registered"
        const val EMAIL_NOT_VERIFIED_YET = "Requested email is not verified"
        const val INVALID_TOKEN = "Invalid token"
    }


    /**
     * Each message equals a public constant, so callers can match on either the type or the text.
     */
    class EmailAlreadyRegisteredException : Exception(EMAIL_ALREADY_REGISTERED)

    class EmailNotVerifiedYetException : Exception(EMAIL_NOT_VERIFIED_YET)

    class AlreadyUsedTokenException : Exception(INVALID_TOKEN)

    /**
     * Carries no message.
     */
    class EmptyEmailException : Exception()
}
