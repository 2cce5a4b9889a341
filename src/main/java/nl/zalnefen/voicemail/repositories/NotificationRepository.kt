/*
 * Reads and updates the signed-in user's subscription notifications in the Firebase Realtime
 * Database under notification/<uid>/subscription, exposing them as RxJava streams. Both methods
 * look up the current user in FirebaseAuth before building a path, and both mark their reference
 * keepSynced so Firebase keeps it cached locally.
 */
package nl.zalnefen.voicemail.repositories

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import nl.zalnefen.android.base.firebase.mapper.Mapper
import nl.zalnefen.voicemail.data.firebase.model.SubscriptionNotification
import nl.zalnefen.voicemail.data.manager.UserManager

class NotificationRepository @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseDatabase: FirebaseDatabase
) {

    /**
     * Path segments joined by child() calls. wasDisplayed must match the field name stored under
     * each notification.
     */
    companion object {
        private const val NOTIFICATION_REFERENCE = "notification"
        private const val SUBSCRIPTION_REFERENCE = "subscription"
        private const val WAS_DISPLAYED_REFERENCE = "wasDisplayed"
    }

    /**
     * Retrieve all the subscription notifications from Firebase.
     */
    fun getSubscriptionNotifications(): Flowable<List<SubscriptionNotification>> =
        firebaseAuth.currentUser?.let { user ->
            val subscriptionReference = firebaseDatabase.getReference(NOTIFICATION_REFERENCE)
                .child(user.uid)
                .child(SUBSCRIPTION_REFERENCE)
                .apply { keepSynced(true) }
            // Emits the mapped list on each value change, or an empty list if the stream ends with
            // no value. Without a signed-in user, the stream fails with UnauthorizedException.
            RxFirebaseDatabase.observeValueEvent(
                subscriptionReference,
                Mapper.listOf(SubscriptionNotification::class.java)
            ).defaultIfEmpty(emptyList())
        } ?: Flowable.error(UserManager.UnauthorizedException())

    /**
     * Update wasDisplayed flag for SubscriptionNotification in the Firebase database.
     */
    fun updateSubscriptionNotificationWasDisplayedFlag(notificationId: String, wasDisplayed: Boolean): Completable {
        // A missing user throws here at call time rather than returning a failed Completable, so
        // callers must catch it.
        val user = firebaseAuth.currentUser ?: throw UserManager.UnauthorizedException()

        // Builds notification/<uid>/subscription/<notificationId>/wasDisplayed.
        val wasDisplayedReference = firebaseDatabase.getReference(NOTIFICATION_REFERENCE)
            .child(user.uid)
            .child(SUBSCRIPTION_REFERENCE)
            .child(notificationId)
            .child(WAS_DISPLAYED_REFERENCE)
            .apply { keepSynced(true) }

        return RxFirebaseDatabase.setValue(wasDisplayedReference, wasDisplayed)
    }

}
