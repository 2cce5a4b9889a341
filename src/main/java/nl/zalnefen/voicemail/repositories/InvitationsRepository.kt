/*
 * Keeps the signed-in user's invitation records in Firebase Realtime Database in step and calls a
 * backend API for invitation actions. `handleAcceptedInvitations` reads two maps under
 * `/users/<uid>`: the invited users marked verified and the accepted-invite flags. It zips them
 * and writes a `true` flag for every verified user that has no flag yet. The read helpers fall
 * back to an empty map when nobody is signed in, the data is missing or the read fails. The API
 * methods first get a token from `apiManager`, then pass it to `api`.
 */
package nl.zalnefen.voicemail.repositories

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import nl.zalnefen.android.base.firebase.mapper.Mapper
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.manager.UserManager
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.ui.invitation.InvitedUser
import timber.log.Timber
import javax.inject.Inject

class InvitationsRepository @Inject constructor(
        private val apiManager: ApiManager,
        private val api: Api) {

    /**
     * The three parameters default to the Firebase reads and write below, so other sources or
     * actions can be passed in. Default arguments are evaluated when the method is called, so the
     * default Maybes are built then; only the zip chain is deferred until subscription.
     */
    fun handleAcceptedInvitations(
        invitedUsersMaybe: Maybe<Map<String, InvitedUser>> = getInvitedUsersMaybe(),
        acceptedInvitesMaybe: Maybe<Map<String, Boolean>> = getAcceptedInvitesMaybe(),
        onInvitationAccepted: (String) -> Completable = ::onInvitationAccepted
    ): Completable = Completable.defer {
        // The zip emits only once both Maybes emit, and the helpers' fallbacks make sure each one
        // does. The combined result is destructured into the verified-user map and the
        // accepted-flag map.
        invitedUsersMaybe.zipWith(acceptedInvitesMaybe, InvitedUser.DataCombiner())
            .flatMapCompletable { (verifiedUsers, acceptedUsers) ->
                Timber.d("zipped.flatMapCompletable")
                Timber.d("verifiedUsers.size = ${verifiedUsers.size}, acceptedUsers.size = ${acceptedUsers.size}")
                // Filter new, untracked users.
                val notAccepted = verifiedUsers.filter { verifiedUser ->
                    val accepted = acceptedUsers.any { it.key == verifiedUser.key }
                    if (!accepted) {
                        Timber.d("new untracked user ${verifiedUser.key} !")
                    } else {
                        Timber.d("already tracked user ${verifiedUser.key}")
                    }
                    !accepted
                }.entries
                Timber.d("notAccepted.size = ${notAccepted.size}")

                // Mark each new user as accepted.
                if (notAccepted.isEmpty()) {
                    Completable.complete()
                } else {
                    // All writes run merged. The Completable finishes when every write completes,
                    // and it fails on the first write error.
                    Completable.merge(notAccepted.map { onInvitationAccepted(it.key) })
                }
            }

    }

    private fun getInvitedUsersMaybe(): Maybe<Map<String, InvitedUser>> = run {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val firebaseAuth = FirebaseAuth.getInstance()
        Timber.d("currentUser: ${firebaseAuth.currentUser}")
        FirebaseAuth.getInstance()?.currentUser?.let {
            // Only children of `invitedUsers` whose `verified` child equals true are read.
            val query = firebaseDatabase.getReference("/users")
                .child(it.uid)
                .child("invitedUsers")
                .orderByChild("verified")
                .equalTo(true)
            // Keeps this location synced locally, so repeated single reads can be answered from
            // the local copy.
            query.keepSynced(true)
            // Reads once. Missing data and read errors both become an empty map, so the zip above
            // still emits.
            RxFirebaseDatabase
                .observeSingleValueEvent(query, Mapper.mapOf(InvitedUser::class.java))
                .defaultIfEmpty(mutableMapOf())
                .onErrorReturnItem(mutableMapOf())
        } ?: Maybe.just(mutableMapOf())
    }

    private fun getAcceptedInvitesMaybe(): Maybe<Map<String, Boolean>> = run {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val firebaseAuth = FirebaseAuth.getInstance()
        Timber.d("currentUser: ${firebaseAuth.currentUser}")
        FirebaseAuth.getInstance()?.currentUser?.let {
            // Reads the `acceptedInvites` map of invited user key to Boolean for the signed-in
            // user.
            val dbReference = firebaseDatabase.getReference("/users")
                .child(it.uid)
                .child("acceptedInvites")
            dbReference.keepSynced(true)
            RxFirebaseDatabase
                .observeSingleValueEvent(dbReference, Mapper.mapOf(Boolean::class.java))
                .defaultIfEmpty(mutableMapOf())
                .onErrorReturnItem(mutableMapOf())
        } ?: Maybe.just(mutableMapOf())
    }

    /**
     * Sets `acceptedInvites/<key>` to true. With no signed-in user it completes without writing
     * anything.
     */
    private fun onInvitationAccepted(key: String): Completable {
        return FirebaseAuth.getInstance()?.currentUser?.let {
            val firebaseDatabase = FirebaseDatabase.getInstance()
            return RxFirebaseDatabase.setValue(firebaseDatabase.getReference("/users")
                .child(it.uid)
                .child("acceptedInvites")
                .child(key), true)
        } ?: Completable.complete()
    }

    /**
     * Counts the children under `acceptedInvites` as the invitation count. With no signed-in user
     * it fails with `UnauthorizedException`.
     */
    fun fetchInvitationCount(): Maybe<Long> = FirebaseAuth.getInstance()?.currentUser?.let {
        val dbReference = FirebaseDatabase.getInstance().getReference("/users")
            .child(it.uid)
            .child("acceptedInvites")
        dbReference.keepSynced(true)
        RxFirebaseDatabase.observeSingleValueEvent(dbReference)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { dataSnapshot ->
                dataSnapshot.childrenCount
            }
    } ?: Maybe.error(UserManager.UnauthorizedException())

    /**
     * Any failure, whether from the token, a network error or a non-successful HTTP response,
     * yields false rather than an error.
     */
    fun acceptInvitation(userId: String, secret: String): Single<Boolean> {
        return apiManager
            .token()
            .flatMap { token -> api.acceptInvite(token, userId, secret) }
            .map { response -> response.isSuccessful }
            .onErrorReturn { false }
    }

    /**
     * Requests a new invite link with the token and the flag true, and emits the `result` field of
     * the response body.
     */
    fun generateInvitationLink(): Single<String> {
        return apiManager
            .token()
            .flatMap { token -> api.createInviteLink(token, true) }
            .map { response -> response.body()?.result }
    }
}
