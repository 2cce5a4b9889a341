/*
 * Retries the sync of one memo as a WorkManager job and tells the user through a notification when
 * it cannot. prepare enqueues the job under one unique name, with the memo id as input and a
 * network constraint. doWork injects dependencies, loads the memo by that id, passes it to the
 * inherited syncMemo and maps the result to success or failure. A missing id, a memo not found, or
 * an event carrying a throwable each shows the same failure notification and fails the work. When
 * the memo is known, the notification is titled with its type.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity
import timber.log.Timber

class FailedMemoSyncWorker(private val context: Context, workerParams: WorkerParameters) : BaseSyncWorker(context, workerParams) {

    /**
     * Must be set before notificationManager is first read; later assignments have no effect
     * because the lazy delegate keeps its first result.
     */
    var testNotificationManager: NotificationManager? = null
    private val notificationManager: NotificationManager by lazy {
        testNotificationManager ?: (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                ?: throw NullPointerException("null cannot be cast to non-null type android.app.NotificationManager")) as NotificationManager
    }

    override fun doWork(): Result {
        inject(context)
        // -1 is the default when no id was put in the input data; prepare always puts one, so -1
        // means the work was started some other way.
        val memoId: Long = inputData.getLong(KEY_MEMO_ID, -1)

        if (memoId == -1L) {
            displaySyncFailedNotification()
            return Result.failure()
        }

        val pendingMemoFromQueue = fetchMemoFromQueue(memoId)
        // A null result is handled the same way as a missing id: a notification without a memo
        // type, then failure.
        if (pendingMemoFromQueue == null) {
            displaySyncFailedNotification()
            return Result.failure()
        }
        // syncMemo throws IllegalStateException if the fetched memo is no longer PENDING or
        // SENT_PENDING_EDIT, for example because an earlier run marked it SYNCED; that exception
        // is not caught here.
        val memoSyncedEvent: MemoSyncedEvent = syncMemo(pendingMemoFromQueue)

        // A host-resolution failure leaves throwable null, so it ends in success without a
        // notification.
        if (memoSyncedEvent.throwable != null) {
            //Notify the user that the sync has failed
            displaySyncFailedNotification(memoSyncedEvent.memo.origin)
            return Result.failure()
        }

        return Result.success()
    }

    private fun fetchMemoFromQueue(memoId: Long): Memo? {
        return memoManager.fetchMemoById(memoId).blockingGet()
    }

    /**
     * Channels exist only from Android O onward. Creating the channel again with the same id on
     * every notification updates its name and description but keeps the importance the user chose.
     */
    private fun ensureNotificationChannelCreated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = context.getString(R.string.notification_channel_sync_failed_memos)
            val channel = NotificationChannel(
                    channelId,
                    context.getString(R.string.notification_channel_failed_memo_sync_title),
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = context.getString(R.string.notification_channel_failed_memo_sync_description)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun displaySyncFailedNotification(origin: Int? = null) {
        val channelId = applicationContext.getString(R.string.notification_channel_sync_failed_memos)
        ensureNotificationChannelCreated()
        val notificationIntent = Intent(context, MemoOverviewActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // With FLAG_ONE_SHOT the pending intent can be sent only once, so tapping the notification
        // opens the overview a single time.
        val activity = PendingIntent.getActivity(
                applicationContext,
                -1,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT
        )

        val notificationManager = notificationManager
        val notification = NotificationCompat.Builder(applicationContext,channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_notification_large))
                .setContentIntent(activity)
                .setContentTitle(applicationContext.getString(R.string.notification_failed_memo_sync_title, getMemoType(origin)))
                .setContentText(applicationContext.getString(R.string.notification_failed_memo_sync_body))
                .setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.notification_failed_memo_sync_body)))
                .setAutoCancel(true)
                .build()

        // The fixed id makes each new failure replace the previous failure notification instead of
        // stacking, so at most one is shown.
        notificationManager.notify(FAILED_MEMOS_NOTIFICATION_ID, notification)
    }

    /**
     * Maps origin codes to labels. A null origin, used when no memo was loaded, and any code
     * outside 0 to 3 both get the unknown label.
     */
    private fun getMemoType(origin: Int?): String {
        return when (origin) {
            0 -> context.getString(R.string.origin_text)
            2 -> context.getString(R.string.origin_voice)
            1 -> context.getString(R.string.origin_vtt)
            3 -> context.getString(R.string.origin_photo)
            else -> context.getString(R.string.origin_unknown)
        }
    }

    companion object {
        private const val NAME = "failed_memo_sync_worker"
        const val KEY_MEMO_ID = "memo_id"

        /**
         * Enqueues a unique work request that retries syncing the given memo.
         */
        fun prepare(sendOverWifi: Boolean, memo: Memo) {
            Timber.i("Preparing the FailedMemoSyncWorker")
            // With sendOverWifi set, the job waits for an unmetered network; otherwise any
            // connection will do.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(if (sendOverWifi) NetworkType.UNMETERED else NetworkType.CONNECTED)
                    .build()

            val inputData = Data.Builder()
            inputData.putLong(FailedMemoSyncWorker.KEY_MEMO_ID, memo.id)
            val worker = OneTimeWorkRequest.Builder(FailedMemoSyncWorker::class.java)
                    .setConstraints(constraints)
                    .setInputData(inputData.build())
                    .build()

            // Under APPEND_OR_REPLACE, a new request under the same name runs after whatever is
            // already queued under it. If that chain failed or was cancelled, the new request
            // replaces it. Either way, retries for different memos run one after another, not in
            // parallel.
            WorkManager.getInstance(App.getInstance().applicationContext)
                    .enqueueUniqueWork(NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, worker)
        }

        const val FAILED_MEMOS_NOTIFICATION_ID = 27
    }
}
