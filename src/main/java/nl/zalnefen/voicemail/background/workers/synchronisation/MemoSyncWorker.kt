package nl.zalnefen.voicemail.background.workers.synchronisation

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker
import nl.zalnefen.voicemail.background.workers.UploadExceptionCollector
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.di.NetworkModule
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.utils.NetworkUtils
import timber.log.Timber

/**
 * Background worker that syncs the pending memos to the api.
 * If a memo fails to sync the work is retried; without a token the work fails.
 * Afterwards the PendingMemosWorker is scheduled.
 * @see BaseSyncWorker
 */
class MemoSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : BaseSyncWorker(context, workerParams) {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var preferences: Preferences

    /**
     * Injection is needed while the base class asks for it or any of the three fields below is
     * still unset.
     */
    override fun needInjection(): Boolean {
        return super.needInjection() ||
            !this::api.isInitialized ||
            !this::preferences.isInitialized ||
            !this::authManager.isInitialized
    }

    /**
     * main Worker method
     * that checks whether the user has a token and syncs the memos if so.
     * @return SUCCESS if every memo was processed without errors.
     * @return RETRY if any memo failed to sync.
     * @return FAILURE if the user has no token.
     * */
    @WorkerThread
    override fun doWork(): Result {
        // Must run before any injected field is read, since reading an unset lateinit field
        // throws.
        inject(context)
        Timber.d("Sync Worker: Syncing memos in the background hashCode=${this.hashCode()}")
        // A null answer counts as no token; the pending-memo notification is still scheduled
        // before failing.
        if (authManager.hasToken().blockingGet() != true) {
            handlePendingMemoNotification()
            return Result.failure()
        }

        val collectedErrors = UploadExceptionCollector()

        handlePendingMemos(getPendingMemosFromQueue(), collectedErrors)
        handlePendingMemoNotification()

        // One failed memo makes the whole run retry; memos over the fail limit are skipped and
        // never cause a retry.
        return if (collectedErrors.isEmpty()) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    /**
     * Method runs every memo separately, each time checking the worker state that can be interrupted by the system. Increments thr errors count when applicable.
     * @param memos the pending memos to sync.
     * @return the number of processed memos.
     * */
    private fun handlePendingMemos(memos: List<Memo>, errorCollector: UploadExceptionCollector): Long {
        Timber.i("Start sending memos")
        var processedMemos: Long = 0
        for (memo in memos) {
            if (isStopped) {
                Timber.i("Worker stopped, returning the processed memos count")
                return processedMemos
            }
            // A PENDING memo whose sync started within the network timeout plus one minute may
            // still be in flight, so it is left alone. A timestamp of 0 gives a large difference,
            // so unsent memos pass this check.
            if ((System.currentTimeMillis() - memo.startedSyncTimeStamp
                    < TimeUnit.SECONDS.toMillis(NetworkModule.TIMEOUT) + TimeUnit.MINUTES.toMillis(1)) &&
                memo.syncStatus == QueueStatus.PENDING
            ) {
                Timber.e("Skipping memo=$memo")
                continue
            }

            // Past that window, a started PENDING memo with no failures is taken as delivered.
            // This must follow the window check, or a memo still sending would be marked synced.
            if (memo.startedSyncTimeStamp != 0L && memo.failedSyncCount == 0 && memo.syncStatus == QueueStatus.PENDING) {
                Timber.d("Memo marked as synced because it has been sent already without errors, memo=%s", memo)
                setSynced(memo)
                continue
            }

            // Memos at or over the limit are left out of automatic sync and are not counted as
            // processed.
            if (memo.failedSyncCount >= MEMO_FAIL_LIMIT) {
                Timber.i("Memo failed to sync $MEMO_FAIL_LIMIT time(s), skip automatic sync")
                continue
            }

            Timber.i("Sync the memo")
            val error = syncMemo(memo)
            if (error.throwable != null) {
                Timber.i("Sync failed")
                incrementMemoError(memo)
                errorCollector.add(memo, error.throwable!!)
            }

            Timber.i("Processed memo")
            processedMemos++
            try {
                // An interrupted sleep is ignored; stopping is honoured only by the isStopped
                // check at the next memo.
                Thread.sleep(500) // pause between memos
            } catch (ignored: Exception) {
            }
        }
        return processedMemos
    }

    companion object {
        const val NAME = "memo_sync_worker"
        const val MEMO_FAIL_LIMIT = 3

        fun prepare(sendOverWifi: Boolean) {
            Timber.i("Preparing the MemoSyncWorker")

            // With no network the request waits for connectivity, so the pending-memo notification
            // is scheduled now.
            if (!NetworkUtils.isWifiAvailable() && !NetworkUtils.isNetworkAvailable()) {
                handlePendingMemoNotification()
            }

            val networkType = when (sendOverWifi) {
                true -> NetworkType.UNMETERED
                else -> NetworkType.CONNECTED
            }

            val workConstraints =
                Constraints.Builder().setRequiredNetworkType(networkType).build()

            val memoSynchronizationWorker = OneTimeWorkRequest.Builder(MemoSyncWorker::class.java)
                .setConstraints(workConstraints)
                .build()

            with(WorkManager.getInstance(App.getInstance().applicationContext)) {
                // APPEND_OR_REPLACE chains this run after work already queued under NAME, or
                // starts fresh if that chain failed or was cancelled.
                enqueueUniqueWork(
                    NAME,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    memoSynchronizationWorker
                )
            }
        }

        private fun handlePendingMemoNotification() {
            PendingMemosWorker.prepare()
        }
    }

    /**
     * A null list is treated as empty, so the run then succeeds.
     */
    private fun getPendingMemosFromQueue(): List<Memo> =
        memoManager.fetchPendingMemos().blockingGet() ?: listOf()
}
