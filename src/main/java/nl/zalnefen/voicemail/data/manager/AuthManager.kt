/*
 * Wraps Firebase authentication in RxJava types for the rest of the app. It covers anonymous,
 * custom-token and email-link sign-in, upgrading an anonymous user by linking a credential,
 * signing out, fetching ID tokens and mapping the sign-in provider to an AccountType. Most methods
 * read the current Firebase user when they run or are subscribed, so results follow whoever is
 * signed in at that moment. Firebase task callbacks are bridged either through create emitters or
 * through subjects that are returned at once and completed later, while confirmation emails are
 * requested through Api.
 */
package nl.zalnefen.voicemail.data.manager

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider

import durdinapps.rxfirebase2.RxFirebaseAuth

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

import javax.inject.Inject

import nl.zalnefen.android.base.data.error.NoInternetException
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.network.Api

import org.apache.http.util.TextUtils

import timber.log.Timber

class AuthManager @Inject constructor(private val firebaseAuth: FirebaseAuth,
                                      private val api: Api,
                                      private val preferences: Preferences) {

    companion object {
        const val SIGN_IN_PROVIDER_KEY_CUSTOM = "custom"
    }

    /**
     * Emits true only when getAuthToken yields a token. Having no user gives false, but a failed
     * token request reaches the subscriber as an error, not as false. Each subscription forces a
     * fresh token request.
     */
    fun hasToken() = getAuthToken()
            .isEmpty
            .map { !it }

    fun requestConfirmRegistrationEmail(email: String) = api.requestEmail(email)
            .ignoreElement()

    fun requestConfirmDeletionEmail(email: String) = api.requestEmail(email, true)
            .ignoreElement()

    fun completeEmailSignIn(email: String, uri: String): Completable {
        val firebaseUser = firebaseAuth.currentUser

        // An anonymous user is upgraded by linking the email-link credential, so its existing
        // account stays the same user. Every other case, including no user, signs in with the link
        // directly.
        return if (firebaseUser != null && firebaseUser.isAnonymous) {
            val credential = EmailAuthProvider.getCredentialWithLink(email, uri)
            // authenticateUser is built here but Completable.create defers its work, so this
            // sign-in runs only if linking fails with a collision.
            linkAnonymousUserWithCredential(credential, authenticateUser(email, uri))
        } else {
            authenticateUser(email, uri)
        }
    }

    /**
     * The user checks run inside create, so they see the user at subscription time. Only
     * FirebaseAuthUserCollisionException is replaced by the fallback. NullUserException,
     * UserIsNotAnonymousException and every other failure still reach the subscriber.
     */
    fun linkAnonymousUserWithCredential(credential: AuthCredential, onAccountAlreadyExistCompletable: Completable): Completable {
        return Completable.create { emitter ->
            val firebaseUser = firebaseAuth.currentUser
            if (firebaseUser == null) {
                emitter.onError(NullUserException())
                return@create
            }

            if (!firebaseUser.isAnonymous) {
                emitter.onError(UserIsNotAnonymousException())
                return@create
            }

            val task = firebaseUser.linkWithCredential(credential)
            task.addOnSuccessListener {
                emitter.onComplete()
            }
            task.addOnFailureListener {
                emitter.onError(it)
            }
        }.onErrorResumeNext { throwable ->
            when (throwable) {
                is FirebaseAuthUserCollisionException -> onAccountAlreadyExistCompletable
                else -> Completable.error(throwable)
            }

        }
    }

    /**
     * RxFirebaseAuth yields a Maybe, and toSingle(false) turns an empty result into false instead
     * of an error.
     */
    fun signInWithCustomToken(token: String) = RxFirebaseAuth
            .signInWithCustomToken(firebaseAuth, token)
            .map { it.user != null }
            .toSingle(false)

    /**
     * Without a default, an empty result makes this Single fail with NoSuchElementException.
     */
    fun signInAnonymously() = RxFirebaseAuth
            .signInAnonymously(firebaseAuth)
            .map { it.user != null }
            .toSingle()

    /**
     * Returns a completable which signs the user out.
     *
     * The sign out is performed from within an [FirebaseAuth.AuthStateListener], which removes itself afterwards.
     *
     * @return A completable signing the user out.
     */
    fun signOut(): Completable {
        val subject = CompletableSubject.create()
        // Firebase calls a newly added AuthStateListener with the current state. The sign-out
        // therefore happens as soon as signOut() is called, whether or not anyone subscribes.
        val authStateChangedListener = object : FirebaseAuth.AuthStateListener {
            override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
                firebaseAuth.signOut()
                // Removing the listener keeps the state change caused by the sign-out from running
                // this callback a second time.
                firebaseAuth.removeAuthStateListener(this)
                subject.onComplete()
            }
        }
        firebaseAuth.addAuthStateListener(authStateChangedListener)
        // Once completed, the subject completes immediately for any later subscriber.
        return subject
    }

    fun getAuthToken(): Maybe<String> {
        return Maybe.create { e ->
            val firebaseUser = firebaseAuth.currentUser
            // With no user, the Maybe completes empty instead of failing, which is what hasToken
            // relies on.
            if (firebaseUser == null) {
                e.onComplete()
            } else {
                // Passing true forces a refresh, so every subscription makes a token request.
                firebaseUser
                        .getIdToken(true)
                        .addOnCompleteListener { task ->

                            // Nothing to emit when the subscriber has already disposed.
                            if (e.isDisposed) return@addOnCompleteListener

                            // A failed token request is treated as a missing internet connection.
                            if (task.isSuccessful) {
                                val tokenResult = task.result
                                if (tokenResult == null) {
                                    e.onError(NullPointerException("task.getResult() == null"))
                                } else {
                                    val token = tokenResult.token

                                    if (token == null) {
                                        e.onError(NullPointerException("result.token == null"))
                                    } else {
                                        e.onSuccess(token)
                                    }
                                }
                            } else {
                                Timber.d("No internet available.")
                                e.onError(NoInternetException())
                            }
                        }
            }
        }
    }

    /**
     * Reads FirebaseAuth.getInstance() rather than the injected instance. An anonymous user counts
     * as not logged in.
     */
    fun isLoggedIn(): Boolean {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        return firebaseUser != null && !firebaseUser.isAnonymous
    }

    fun isAnonymouslyLoggedIn(): Boolean {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        return firebaseUser != null && firebaseUser.isAnonymous
    }

    fun fetchAccountType(): Single<AccountType> {
        // The subject is returned before the token callback fires and gets exactly one success or
        // error from it.
        val subject = SingleSubject.create<AccountType>()

        firebaseAuth.currentUser?.let { firebaseUser ->
            firebaseUser.getIdToken(false).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    when (task.result?.signInProvider) {
                        GoogleAuthProvider.PROVIDER_ID -> subject.onSuccess(AccountType.GOOGLE)
                        EmailAuthProvider.PROVIDER_ID -> subject.onSuccess(AccountType.EMAIL)
                        // For custom-token users, the stored registration email decides the type.
                        // If it is blank, the type is LINKED_IN. If it holds an address, the type
                        // is EMAIL.
                        SIGN_IN_PROVIDER_KEY_CUSTOM -> {
                            val accountType = if (TextUtils.isBlank(preferences.registrationEmail)) {
                                AccountType.LINKED_IN
                            } else {
                                AccountType.EMAIL
                            }
                            subject.onSuccess(accountType)
                        }
                        FacebookAuthProvider.PROVIDER_ID -> subject.onSuccess(AccountType.FACEBOOK)
                        else -> subject.onError(IllegalStateException("No account type exists for the found sign in provider: ${task.result?.signInProvider}"))
                    }
                } else {
                    subject.onError(task.exception ?: Throwable("Not able to obtain user's idToken."))
                }
            }
        } ?: return Single.error(Throwable("User was null while trying to delete account."))

        return subject
    }

    private fun authenticateUser(email: String, emailLink: String): Completable {
        return Completable.create { emitter ->
            if (firebaseAuth.isSignInWithEmailLink(emailLink)) {
                firebaseAuth.signInWithEmailLink(email, emailLink)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val authResult = task.result
                                emitter.onComplete()
                            } else {
                                emitter.onError(task.exception!!)
                            }
                        }
            } else {
                emitter.onError(IllegalArgumentException("Not an email sign-in link: $emailLink"))
            }
        }
    }

    /**
     * Raised when linking is attempted with no signed-in user.
     */
    class NullUserException : Exception("Current user is null.")

    /**
     * Raised when linking is attempted for a user who is already permanent.
     */
    class UserIsNotAnonymousException : Exception("The current user is not anonymous")
}
