/*
 * Runs quota synchronisation as a one-time WorkManager job that needs any network connection.
 * prepare enqueues the job under a unique name. doWork injects the quota manager and then blocks
 * on two calls in order: first it processes pending quota events, then it syncs the user quota.
 * Their results decide success or failure.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import javax.inject.Inject
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.background.workers.BaseWorker
import nl.zalnefen.voicemail.memos.MemoQuotaManager
import timber.log.Timber

class QuotaSyncWorker(
    val context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    @Inject
    lateinit var memoQuotaManager: MemoQuotaManager

    override fun needInjection(): Boolean {
        // Injection is reported as needed only while the quota manager field is still unset.
        return !this::memoQuotaManager.isInitialized
    }

    /**
     * Processes the pending quota events and syncs the user quota.
     * @return SUCCESS if both steps succeeded, or FAILURE if any of them failed.
     */
    override fun doWork(): Result {
        inject(context)
        Timber.i("working QuotaSyncWorker")

        // The second call runs even when the first returns an error. A null result from either
        // call counts as no error.
        val error = memoQuotaManager.processPendingQuotaEvents().blockingGet()
        val error2 = memoQuotaManager.syncUserQuota().blockingGet()

        // Either error gives failure, not retry, so WorkManager will not rerun this request by
        // itself.
        return if (error == null && error2 == null) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {
        private const val NAME = "quota_sync_worker"

        /**
         * Prepare the QuotaSyncWorker at the background
         * */
        fun prepare() {
            Timber.i("Preparing the QuotaSyncWorker")

            val synchronizationConstraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            val eventSyncWorker = OneTimeWorkRequest.Builder(QuotaSyncWorker::class.java)
                .setConstraints(synchronizationConstraints)
                .build()

            with(WorkManager.getInstance(App.getInstance().applicationContext)) {
                // APPEND_OR_REPLACE queues this request after an unfinished request with the same
                // name, or starts a new chain if the earlier one failed or was cancelled.
                enqueueUniqueWork(
                    NAME,
                    ExistingWorkPolicy.APPEND_OR_REPLACE, eventSyncWorker
                )
            }
        }
    }
}
