/*
 * Sends queued recipient removals to the server in the background. prepare() enqueues one unique
 * run that waits for a network connection. doWork() obtains an auth token, then calls the removal
 * API for each recipient marked for deleting. Only when a call succeeds does it delete the local
 * row and pause briefly. A recipient whose request fails stays marked, so a later run retries it.
 */
package nl.zalnefen.voicemail.background.workers

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import javax.inject.Inject

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.network.Api

import timber.log.Timber

class RecipientSyncWorker(val context: Context, workerParameters: WorkerParameters) :
    BaseWorker(context, workerParameters) {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var apiManager: ApiManager

    @Inject
    lateinit var recipientDao: RecipientDao

    /**
     * True while any of the three injected fields is still unset.
     */
    override fun needInjection(): Boolean =
        !::api.isInitialized || !::recipientDao.isInitialized || !::apiManager.isInitialized

    override fun doWork(): Result {
        inject(context)

        Timber.d("Sync Worker: Syncing memos in the background")

        val authToken: String
        // Without a token no request can be sent, so the run ends as failure before any recipient
        // is touched.
        try {
            authToken = apiManager.token().blockingGet()
        } catch (e: Throwable) {
            Timber.e(e, "Failed to get auth token")
            return Result.failure()
        }
        Timber.d("Auth token retrieved")

        for (recipient in recipientDao.getMarkedForDeleting().blockingGet()) {
            try {
                api.removeRecipients(authToken, listOf(recipient.email)).blockingAwait()
            } catch (e: Throwable) {
                Timber.d(e, "Failed to sync recipient to %s", recipient.email)
                // Skipping leaves the row marked for deleting; the run still returns success at
                // the end.
                continue
            }

            Timber.d("recipient to %s", recipient.email)
            // The local row is removed only after the server accepted the removal, which keeps
            // both sides in step.
            recipientDao.delete(recipient).blockingAwait()
            Timber.d("recipient %s deleted from queue", recipient)

            // Short pause between removal requests
            try {
                Thread.sleep(500)
            } catch (e: Exception) {
            }
        }

        return Result.success()
    }

    companion object {

        private const val NAME = "recipient_sync_worker"

        fun prepare() {
            Timber.i("Preparing the RecipientSyncWorker")

            // The request stays queued until a connected network is available.
            val syncConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val syncWorkerRequest = OneTimeWorkRequestBuilder<RecipientSyncWorker>()
                .setConstraints(syncConstraints)
                .build()

            WorkManager.getInstance(App.getInstance().applicationContext)
                .enqueueUniqueWork(
                    NAME,
                    ExistingWorkPolicy.REPLACE,
                    syncWorkerRequest
                )
        }
    }
}
