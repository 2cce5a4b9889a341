package nl.zalnefen.voicemail.data.firebase.repo

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject

import nl.zalnefen.android.base.firebase.mapper.Mapper
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.manager.UserManager

class RecipientRemoteFirebaseRepo @Inject constructor(
    private val auth: FirebaseAuth,
    private val db: FirebaseDatabase
) {

    /**
     * Checks whether the given email is among the unsubscribed recipients of the current user.
     */
    fun checkIfRecipientHasUnsubscribed(email: String): Single<Boolean> {
        // Without a signed-in user, the Single fails with UnauthorizedException and no query runs.
        return auth.currentUser?.let { user ->
            val reference = db.getReference(USERS_REFERENCE)
                .child(user.uid)
                .child(UNSUBSCRIBED_RECIPIENTS_REFERENCE)
            // Reads once. When the node is absent, the Maybe completes empty and toSingle yields
            // false. Matching is exact, case-sensitive string equality.
            return RxFirebaseDatabase
                .observeSingleValueEvent(reference, Mapper.listOf(Recipient::class.java))
                .map { list ->
                    list.map { unsubscribedRecipient -> unsubscribedRecipient.email }
                        .any { it == email }
                }
                .toSingle(false)
        } ?: Single.error(UserManager.UnauthorizedException())
    }

    /**
     * Emits a new list whenever extras or unsubscribed recipients change. The current user comes
     * first unless their email is blank.
     */
    fun observeRecipients(): Flowable<List<Recipient>> {

        return auth.currentUser?.let { user ->

            // Add the current user as the main recipient
            val currentUserAsRecipient = Recipient(
                email = user.email,
                verified = true,
                main = true
            )

            // The current user is added after the unsubscribe flags are set, so it keeps
            // isSubscribed = false; as the main recipient it is listed all the same.
            observeExtraRecipients(user)
                // Observe the unsubscribed recipients and flag them in the recipients list
                .switchMap { recipients -> observeUnsubscribedRecipients(user, recipients) }
                // Put the current user first in the list
                .flatMapSingle { recipients: List<Recipient> ->
                    Flowable
                        .fromIterable(recipients)
                        .startWith(currentUserAsRecipient)
                        // Filter out any recipients that don't have an email; they should be ignored
                        .filter { !it.email.isNullOrBlank() }
                        .toList()
                }
        } ?: Flowable.error(UserManager.UnauthorizedException())
    }

    private fun observeExtraRecipients(
        user: FirebaseUser
    ): Flowable<List<Recipient>> {
        val reference = db.getReference(USERS_REFERENCE)
            .child(user.uid)
            .child(EXTRAS_REFERENCE)
        return RxFirebaseDatabase.observeValueEvent(reference, Mapper.listOf(Recipient::class.java))
    }

    private fun observeUnsubscribedRecipients(
        user: FirebaseUser,
        recipients: List<Recipient>
    ): Flowable<List<Recipient>> {
        val reference = db.getReference(USERS_REFERENCE)
            .child(user.uid)
            .child(UNSUBSCRIBED_RECIPIENTS_REFERENCE)
        return RxFirebaseDatabase
            .observeValueEvent(reference, Mapper.listOf(Recipient::class.java))
            .map { unsubscribedRecipients ->
                val unsubscribedRecipientEmails = unsubscribedRecipients.map(Recipient::email)
                // Mutates the extras objects in place. isSubscribed becomes false only for exact
                // email matches in the unsubscribed list.
                recipients.forEach { it.isSubscribed = !unsubscribedRecipientEmails.contains(it.email) }
                recipients
            }
    }

    companion object {
        /**
         * Paths are users/<uid>/extras and users/<uid>/unsubscribedRecipients.
         */
        private const val USERS_REFERENCE = "users"
        private const val EXTRAS_REFERENCE = "extras"
        private const val UNSUBSCRIBED_RECIPIENTS_REFERENCE = "unsubscribedRecipients"
    }
}
