/*
 * Reads and writes the signed-in user's node under "/users/<uid>" in Firebase Realtime Database
 * and returns RxJava types. Three of the four public methods use defer, so they read the Firebase
 * Auth user when subscribed rather than when called. With nobody signed in, getUser and
 * getUserEmail fail with UnauthorizedException, updateVersion completes without writing, and
 * consumeTrial fails with a plain Throwable.
 */
package nl.zalnefen.voicemail.data.manager

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import nl.zalnefen.android.base.firebase.mapper.Mapper
import nl.zalnefen.voicemail.data.firebase.model.User

class UserManager @Inject constructor(
  private val firebaseAuth: FirebaseAuth,
  private val firebaseDatabase: FirebaseDatabase) {

  /**
   * Recomputed on every access, and null whenever no user is signed in.
   */
  private val currentUserRef: DatabaseReference?
    get() = if (firebaseAuth.currentUser != null) firebaseDatabase.getReference("/users")
        .child(firebaseAuth.currentUser!!.uid) else null

  fun getUser(): Single<User> = Single.defer {
    val user = firebaseAuth.currentUser
                           ?: return@defer Single.error<User>(UnauthorizedException())
    val ref = firebaseDatabase.getReference("/users/").child(user.uid)
    // Keeps this user's path synced in the local Firebase cache, so later reads can be answered
    // from it.
    ref.keepSynced(true)
    // If the read finishes without a value, a default User() is emitted in its place.
    RxFirebaseDatabase.observeSingleValueEvent(ref, Mapper.of(User::class.java))
        .switchIfEmpty(Single.just(User()))
  }

  class UnauthorizedException : Exception()

  fun getUserEmail(): Single<String> = Single.defer {
    firebaseAuth.currentUser?.let {
      Single.just(it.email!!)
    } ?: Single.error<String>(UnauthorizedException())
  }

  fun updateVersion(): Completable = Completable.defer {
    firebaseAuth.currentUser?.let {
      val ref = firebaseDatabase.getReference("/users")
          .child(it.uid).child("version")
      val version = mapOf("platform" to "android",
                          "name" to "2.1.20",
                          "code" to 375)
      RxFirebaseDatabase.setValue(ref, version)
    } ?: Completable.complete()
  }

  /**
   * currentUserRef is read when consumeTrial is called, not when the returned Completable is
   * subscribed.
   */
  fun consumeTrial(): Completable = currentUserRef?.child("usedTrial")?.let {
    RxFirebaseDatabase.setValue(it, true)
  } ?: Completable.error(Throwable("Ref to user.USED_TRIAL could not be created."))
}
