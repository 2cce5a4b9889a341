package nl.zalnefen.voicemail.ui.terms

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import nl.zalnefen.android.base.firebase.mapper.Mapper
import nl.zalnefen.voicemail.data.preferences.Preferences

class TermsManager @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseDatabase: FirebaseDatabase,
    private val preferences: Preferences
) {

    /**
     * Null when no user is signed in. Otherwise this is /users/<uid>/terms, rebuilt on every read
     * so it always follows the current user.
     */
    private val currentUserTermsRef: DatabaseReference?
        get() = firebaseAuth.currentUser?.let {
            firebaseDatabase.getReference(TERMS_ACCEPTED_USER_NODE).child(it.uid)
                .child(TERMS_ACCEPTED_TERMS_NODE)
        }

    private val lastUpdateTermsRef: DatabaseReference
        get() = firebaseDatabase.getReference(TERMS_LAST_MODIFIED_NODE).child(
            TERMS_LAST_MODIFIED_UPDATE_NODE
        )

    /**
     * Each acceptance is a new push child holding the epoch millis, so earlier ones stay as
     * siblings. Completes without writing when no user is signed in.
     */
    fun updateLastAcceptedTimestamp(): Completable {
        val currentUserTermsRef = currentUserTermsRef
        return if (currentUserTermsRef != null) {
            RxFirebaseDatabase.setValue(
                currentUserTermsRef.push(),
                System.currentTimeMillis()
            )
        } else {
            Completable.complete()
        }
    }

    /**
     * Gets the time stamps of the last user terms acceptances and the terms last modified time stamp from Firebase
     * and resolves whether the user has never accepted the terms, has to accept updated terms, or has already
     * accepted the latest terms.
     */
    fun checkLatestTermsAccepted(): Single<TermsStatus> {
        // Order matters: the accepted timestamps are fetched first, then paired with the
        // last-modified timestamp, and only then is the status decided.
        return fetchLastAcceptedTimestamps()
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .flatMap { acceptedTimestamps -> fetchLastUpdateTimestamp(acceptedTimestamps) }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .flatMap { checkIfLastTimeStampAccepted(it.first, it.second) }
    }

    /**
     * Fetches the 3 last terms accepted timestamps from Firebase.
     * These time stamps are used to determine if the user has never opened / accepted terms before or that the user needs
     * to verify if the new terms are accepts.
     */
    private fun fetchLastAcceptedTimestamps(): Single<Map<String, Long>> {
        return Single.create { e: SingleEmitter<Map<String, Long>> ->
            val currentUserTermsRef = currentUserTermsRef
                ?: return@create e.onError(Throwable("currentUserTermsRef is null"))
            // Keep the timestamps cache when there is no internet connection
            currentUserTermsRef.keepSynced(true)

            // These flags stop onComplete from emitting a second result after onSuccess or onError
            // has already fired.
            var calledSuccess = false
            var calledError = false

            // limitToLast(3) reads the last three children in key order. Push keys sort by
            // creation time, so these are the newest acceptances.
            RxFirebaseDatabase
                .observeSingleValueEvent(
                    currentUserTermsRef.limitToLast(3),
                    Mapper.mapOf(Long::class.java)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ timeStamps ->
                    calledSuccess = true
                    e.onSuccess(timeStamps)
                }, {
                    calledError = true
                    e.onError(it)
                }, {
                    // RxFirebaseDatabase.observeSingleValueEvent is calling onComplete when no data is present in Firebase
                    // instead of calling onError(throwable), so we make an empty Map.
                    if (!calledSuccess && !calledError) {
                        e.onSuccess(emptyMap())
                    }
                })
        }
    }

    /**
     * Fetches the terms last modified timestamp from Firebase.
     */
    private fun fetchLastUpdateTimestamp(acceptedTimestamps: Map<String, Long>): Single<Pair<Long, Map<String, Long>>> {
        // Completion without data becomes an error here, so a missing lastUpdate node fails the
        // whole check instead of producing a status.
        return Single.create { e: SingleEmitter<Pair<Long, Map<String, Long>>> ->
            var calledSuccess = false
            var calledError = false
            RxFirebaseDatabase
                .observeSingleValueEvent(
                    lastUpdateTermsRef,
                    Long::class.java
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ timeStamp ->
                    calledSuccess = true
                    e.onSuccess(Pair(timeStamp, acceptedTimestamps))
                }, {
                    calledError = true
                    e.onError(it)
                }, {
                    // RxFirebaseDatabase.observeSingleValueEvent is calling onComplete when no data is present in Firebase
                    // instead of calling onError(throwable)
                    if (!calledSuccess && !calledError) {
                        e.onError(Throwable("last update time not found"))
                    }
                })
        }
    }

    /**
     * An empty map gives FIRST_TIME. Any fetched timestamp at or after lastUpdate gives ACCEPTED.
     * For example, with lastUpdate 1000, {a:900, b:1200} is ACCEPTED, while {a:900} alone falls
     * through to the preferences check.
     */
    private fun checkIfLastTimeStampAccepted(
        lastUpdateTimestamp: Long,
        acceptedTimestamps: Map<String, Long>
    ): Single<TermsStatus> {
        return Single.create { e: SingleEmitter<TermsStatus> ->
            if (acceptedTimestamps.isEmpty()) {
                e.onSuccess(TermsStatus.FIRST_TIME)
            } else {

                val updatedTermsAccepted = acceptedTimestamps.filter {
                    it.value >= lastUpdateTimestamp
                }
                if (updatedTermsAccepted.isEmpty()) {
                    // A local acceptance strictly newer than lastUpdate, but not among the fetched
                    // timestamps, is written to Firebase now. This blocks the calling thread until
                    // the write finishes.
                    if (preferences.termsAccepted > lastUpdateTimestamp) {
                        updateLastAcceptedTimestamp().blockingAwait()
                        e.onSuccess(TermsStatus.ACCEPTED)
                    }
                    e.onSuccess(TermsStatus.UPDATED)

                } else {
                    // Caches the first qualifying timestamp in preferences so the local check
                    // above can use it later.
                    preferences.termsAccepted = acceptedTimestamps.values.first { it >= lastUpdateTimestamp }
                    e.onSuccess(TermsStatus.ACCEPTED)
                }
            }
        }
    }

    companion object {
        const val TERMS_ACCEPTED_USER_NODE = "/users"
        const val TERMS_ACCEPTED_TERMS_NODE = "terms"
        const val TERMS_LAST_MODIFIED_NODE = "/terms"
        const val TERMS_LAST_MODIFIED_UPDATE_NODE = "lastUpdate"
    }

    enum class TermsStatus {
        FIRST_TIME,
        UPDATED,
        ACCEPTED
    }
}
