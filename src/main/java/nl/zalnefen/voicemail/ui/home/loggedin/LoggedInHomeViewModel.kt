/*
 * Backs the logged-in home screen. It cancels pending memo sync work, checks for and resends
 * email-change confirmations, and loads subscription notifications that have not yet been shown.
 * Results reach the screen through LiveData, some as plain values and some through
 * StatefulLiveData carrying loading, success or error. Rx work goes through the base class's
 * disposables or its observe helper.
 */
package nl.zalnefen.voicemail.ui.home.loggedin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.firebase.auth.FirebaseAuth

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.data.firebase.model.SubscriptionNotification
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.manager.PreferenceManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.repositories.NotificationRepository

import timber.log.Timber

class LoggedInHomeViewModel @Inject constructor(
        val preferences: Preferences,
        private val memoManager: MemoManager,
        private val emailUpdateRepo: EmailUpdateRepository,
        private val notificationRepo: NotificationRepository,
        private val preferenceManager: PreferenceManager
): MvvmViewModel() {

    companion object {
        const val MAX_INVITATION_COUNT = 4
    }

    /**
     * Holds the address of a pending email update, or null once the check finds none.
     */
    private val _pendingEmailRequest = MutableLiveData<String?>()
    val pendingEmailRequest: LiveData<String?> = _pendingEmailRequest

    private val _sendConfirmationEmail = StatefulLiveData<Unit, Throwable>()
    val sendConfirmationEmail = _sendConfirmationEmail.asLiveData()

    private val _subscriptionNotifications = StatefulLiveData<List<SubscriptionNotification>, Throwable>()
    val subscriptionNotifications = _subscriptionNotifications.asLiveData()

    /**
     * Returns null when no user is signed in or the user has no email.
     */
    private fun getUserEmail(): String? {
        val firebaseAuth = FirebaseAuth.getInstance()
        return firebaseAuth.currentUser?.email
    }

    fun clearMemoSyncWorker() {
        disposables.add(
                Completable.create {
                    val context = App.getInstance()
                    val workManager = WorkManager.getInstance(context.applicationContext)

                    // get() blocks until WorkManager answers, which is why this Completable is
                    // subscribed on the io scheduler.
                    val workInfos = workManager.getWorkInfosForUniqueWork("memo_sync_worker").get()
                    Timber.d("work=${workInfos.size}")
                    if (!workInfos.isNullOrEmpty()) {
                        for (work in workInfos) {
                            // Only enqueued or blocked work is cancelled, so a sync that is
                            // already running is left alone, as is any succeeded, failed or
                            // cancelled run.
                            if (!work.state.isFinished && work.state != WorkInfo.State.RUNNING) {
                                workManager.cancelWorkById(work.id)
                            }
                        }
                    }
                    it.onComplete()
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, {
                        })
        )
    }

    fun checkPendingEmailUpdateRequest() {

        // A value clears the updating-primary-email flag and publishes the address, and completion
        // posts null. An error is only logged, so the last posted value stays in place.
        disposables.add(
                emailUpdateRepo.checkPendingEmailUpdateRequest().subscribe({
                    preferences.setUpdatingPrimaryEmail(false)
                    _pendingEmailRequest.postValue(it)
                }, {
                    Timber.e(it)
                }, {
                    _pendingEmailRequest.postValue(null)
                })

        )

    }

    fun resendConfirmationEmail(email: String) {
        // Loading is posted before the request, so observers can show progress while it runs.
        _sendConfirmationEmail.postLoading()
        observe(
                emailUpdateRepo.updatePrimaryEmail(email, false),
                onSuccess = {
                    _sendConfirmationEmail.postSuccess(Unit)
                }, onError = {
                    Timber.d(it)
                    _sendConfirmationEmail.postError(it)
                }
        )
    }

    fun checkSubscriptionNotifications() {
        // Every emission replaces the posted list. It is filtered to notifications not yet
        // displayed, then sorted false before true on resubscribed. Because the sort is stable, [A
        // resubscribed, B not, C not but displayed] becomes [B, A].
        observe(
                notificationRepo.getSubscriptionNotifications(),
                onNext = {
                    _subscriptionNotifications.postSuccess(it
                            .filter { notification -> !notification.wasDisplayed }
                            .sortedBy { notification -> notification.resubscribed }) // notifications without resubscription first
                },
                onError = {
                    Timber.e(it)
                    _subscriptionNotifications.postError(it)
                }
        )
    }

    fun markSubscriptionNotificationAsDisplayed(notification: SubscriptionNotification) {
        // A notification without an id cannot be updated, so it is skipped without any request or
        // error.
        val id = notification.id ?: return
        observe(
                notificationRepo.updateSubscriptionNotificationWasDisplayedFlag(id, true),
                onSuccess = {
                    Timber.d("wasDisplayed field successfully set to true for notification $id")
                },
                onError = { Timber.e(it) }
        )
    }

    fun migratePreferences() {
        // Starts migration in the preference manager. Nothing here waits for or reports its
        // result.
        preferenceManager.startMigrating()
    }
}
