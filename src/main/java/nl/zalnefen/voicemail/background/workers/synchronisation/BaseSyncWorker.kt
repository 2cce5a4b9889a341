/*
 * Syncs one queued memo with the server and records the outcome on the memo itself. syncMemo
 * routes by sync status. A new pending memo gets a start time, is saved, is uploaded through the
 * injected uploader and is then marked synced. A pending edit is sent through the repository and
 * marked synced only if the stored copy still equals what was sent. Failures go into the returned
 * MemoSyncedEvent rather than being rethrown, and every state change is written through
 * memoManager with blocking calls, so each method returns only after the store is updated.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation

import android.content.Context
import androidx.work.WorkerParameters
import java.net.UnknownHostException
import javax.inject.Inject
import nl.zalnefen.voicemail.background.workers.BaseWorker
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoUploader
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.repositories.MemoRepository
import timber.log.Timber

abstract class BaseSyncWorker(context: Context, workerParams: WorkerParameters) : BaseWorker(context, workerParams) {

    @Inject
    lateinit var memoManager: MemoManager
    @Inject
    lateinit var memoRepository: MemoRepository
    @Inject
    lateinit var memoUploader: MemoUploader

    /**
     * Injection is reported as needed while either memoManager or memoUploader is unset;
     * memoRepository is not checked.
     */
    override fun needInjection(): Boolean {
        return !::memoManager.isInitialized || !::memoUploader.isInitialized
    }

    /**
     * Any other status, SYNCED included, throws instead of returning an event, so callers must
     * pass only PENDING or SENT_PENDING_EDIT memos.
     */
    fun syncMemo(memo: Memo): MemoSyncedEvent {
        return when (memo.syncStatus) {
            QueueStatus.PENDING -> handleNewPendingMemo(memo)
            QueueStatus.SENT_PENDING_EDIT -> handlePendingEdit(memo)
            else -> {
                throw IllegalStateException("Only pending memos should be synced, no other types should be attempted to sync")
            }
        }
    }

    private fun handleNewPendingMemo(memo: Memo): MemoSyncedEvent {
        val memoSyncedEvent = MemoSyncedEvent(memo)
        try {
            Timber.i("Start syncing memo=%s", memo)

            // The start time is saved before the upload so the stored memo shows an attempt in
            // progress. On failure the memo is saved again, with the time reset to 0 if
            // handleThrowable saw an unresolved host.
            memo.startedSyncTimeStamp = System.currentTimeMillis()
            updateMemo(memo)

            memo.accept(memoUploader).blockingAwait()
            setSynced(memo)
        } catch (throwable: Throwable) {
            handleThrowable(throwable, memoSyncedEvent)
            updateMemo(memo)
        }
        return memoSyncedEvent
    }

    private fun handlePendingEdit(memo: Memo): MemoSyncedEvent {
        val memoSyncedEvent = MemoSyncedEvent(memo)
        try {
            memoRepository.editMemo(memo).blockingAwait()
            // An edit stored while this one was sent is newer: it stays pending for the next run.
            if (memoManager.fetchMemoById(memo.id).blockingGet() == memo) setSynced(memo)
        } catch (throwable: Throwable) {
            handleThrowable(throwable, memoSyncedEvent)
        }
        return memoSyncedEvent
    }

    /**
     * Sorts a failure into one of two outcomes. An API upload error wrapped as the cause of a
     * RuntimeException, or any other error, becomes the event's throwable. An unresolved host,
     * thrown directly or named in a RuntimeException's message, only resets startedSyncTimeStamp
     * to 0 and leaves throwable null, so callers see no error.
     */
    private fun handleThrowable(throwable: Throwable, memoSyncedEvent: MemoSyncedEvent) {
        if (throwable is RuntimeException) {
            val exception = throwable.cause as? ApiManager.MemoUploadException
            if (exception != null) {
                memoSyncedEvent.throwable = exception
                // Critical upload errors are additionally logged at debug level; the event carries
                // them either way.
                if (exception.critical) {
                    Timber.d(throwable)
                }
            } else {
                if (throwable.message != null && throwable.message!!.contains(UnknownHostException::class.java.simpleName)) {
                    // Host could not be resolved: clear the sync start time without reporting an error
                    memoSyncedEvent.memo.startedSyncTimeStamp = 0
                    return
                }
                memoSyncedEvent.throwable = throwable
            }
        } else if (throwable is UnknownHostException) {
            memoSyncedEvent.memo.startedSyncTimeStamp = 0
        } else {
            memoSyncedEvent.throwable = throwable
        }
    }

    fun setSynced(memo: Memo) {
        memo.syncStatus = QueueStatus.SYNCED
        updateMemo(memo)
    }

    /**
     * Counts one more failed attempt and persists it at once.
     */
    fun incrementMemoError(memo: Memo) {
        memo.failedSyncCount += 1
        updateMemo(memo)
    }

    private fun updateMemo(memo: Memo) {
        memoManager.update(memo).blockingAwait()
        Timber.i("Updated memo=%s", memo)
    }

}
