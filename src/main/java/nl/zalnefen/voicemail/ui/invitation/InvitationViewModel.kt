/*
 * Drives the invitation flow for its screens: accepting an invite from a stored deep link,
 * generating invitation links for copying or sharing, and reporting invite analytics. Repository
 * calls run on the IO scheduler, and their results are posted into stateful live data or a signal
 * that the UI observes. A deep link stays in preferences while no user is signed in, and
 * processPendingDeepLink reads it back later. The link is cleared only once the repository
 * confirms the acceptance.
 */
package nl.zalnefen.voicemail.ui.invitation

import android.net.Uri

import com.google.firebase.auth.FirebaseAuth

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.InviteFriendsAction
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.repositories.InvitationsRepository
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.utils.analytics.PageName

import timber.log.Timber

class InvitationViewModel @Inject constructor(
    private val invitationsRepository: InvitationsRepository,
    private val preferences: Preferences,
    private val firebaseEventTracker: FirebaseEventTracker,
    private val analyticsPreferences: AnalyticsPreferences
) : MvvmViewModel() {

    private val _acceptedInvitationsCompletionSignal = LiveSignal()
    val acceptedInvitationsCompletionSignal: LiveSignal
        get() = _acceptedInvitationsCompletionSignal

    private val _link = StatefulLiveData<String, Throwable>()
    val link = _link.asLiveData()

    private val _acceptInviteAttempt = StatefulLiveData<Event<Unit>, Throwable>()
    val acceptInviteAttempt = _acceptInviteAttempt.asLiveData()

    private val _invitationLink = StatefulLiveData<Event<String>, Throwable>()
    val invitationLink = _invitationLink.asLiveData()

    fun trackAcceptedInvitations() {
        val source = invitationsRepository.handleAcceptedInvitations()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

        // Success and error both fire the same signal, so observers learn only that handling
        // finished, not how it ended.
        observe(
            source,
            { _acceptedInvitationsCompletionSignal.fire() },
            { _acceptedInvitationsCompletionSignal.fire() }
        )
    }

    fun logInvitationAccepted() {
        firebaseEventTracker.logInvitationAcceptedEvent()
    }

    fun processPendingDeepLink() {
        val deepLinkPath = preferences.pendingDeepLink
        // A null or blank stored link is reported as NoDeepLinkFoundException through
        // acceptInviteAttempt.
        if (deepLinkPath.isNullOrBlank()) {
            _acceptInviteAttempt.postError(NoDeepLinkFoundException())
            return
        }

        val deepLink = Uri.parse(preferences.pendingDeepLink)
        processDeepLink(deepLink)
    }

    private fun processDeepLink(deepLink: Uri) {
        Timber.d("processDeepLink called with $deepLink")
        // With no signed-in user nothing is posted, and the link stays stored for a later
        // processPendingDeepLink call.
        if (FirebaseAuth.getInstance().currentUser == null) {
            // Keep the link until a user is signed in
            preferences.pendingDeepLink = deepLink.toString()
            return
        }

        deepLink.path?.let {
            if (it.startsWith("/accept-invite/")) {
                val parts = it.split("/")
                Timber.d("parts = ${parts.joinToString()}")
                // For example "/accept-invite/a1/t9" splits into "", "accept-invite", "a1" and
                // "t9", giving invitee id a1 and inviter token t9. Any other part count, such as
                // five from a trailing slash, posts nothing.
                if (parts.size == 4) {
                    val inviteeId = parts[2]
                    val inviterToken = parts[3]

                    val source = invitationsRepository.acceptInvitation(inviteeId, inviterToken)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())

                    observe(source, {
                        // A false result posts nothing and leaves the link stored, so it can be
                        // retried; only true clears it.
                        if (it) {
                            _acceptInviteAttempt.postSuccess(Event(Unit))
                            preferences.pendingDeepLink = null
                        }
                    }, {
                        _acceptInviteAttempt.postError(it)
                    })
                }
            }
        }
    }

    /**
     * Posts loading, then either the generated link as a plain string or the error into link.
     */
    fun copyInvitationLink() {
        _link.postLoading()
        val source = invitationsRepository.generateInvitationLink()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

        observe(source, {
            _link.postSuccess(it)
        }, {
            _link.postError(it)
            Timber.d(it)
        })
    }

    fun logInviteFriendDialogShown(origin: PageName) {
        firebaseEventTracker.logInvitedUserPopupShownEvent(origin)
    }

    fun logInviteFriendsAction(action: InviteFriendsAction) {
        firebaseEventTracker.logInviteActionFiredEvent(action)
    }

    /**
     * Logs the SHARE action before the link exists, then posts the link wrapped in Event into
     * invitationLink.
     */
    fun shareNewInvite() {
        firebaseEventTracker.logInviteActionFiredEvent(InviteFriendsAction.SHARE)

        _invitationLink.postLoading()
        val source = invitationsRepository.generateInvitationLink()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

        observe(source, {
            _invitationLink.postSuccess(Event(it))
        }, {
            _invitationLink.postError(it)
            Timber.d(it)
        })
    }

    /**
     * The share sheet opened from [origin] reported a completed share: it counts as an invitation
     * share.
     */
    fun logInviteFriendDialogSuccess(@Suppress("UNUSED_PARAMETER") origin: PageName) = logInvitationShare()

    /**
     * Each share bumps both the invitation-share counter and the total-share counter before
     * logging the event.
     */
    fun logInvitationShare() {
        analyticsPreferences.invitationSharesCount.value += 1
        analyticsPreferences.totalShares.value += 1
        firebaseEventTracker.logAppInvitationSharedEvent()
    }

    companion object {
        /**
         * Posted by processPendingDeepLink when no pending deep link is stored.
         */
        class NoDeepLinkFoundException : Exception()
    }
}
