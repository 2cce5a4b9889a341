/*
 * Shows or clears an ongoing notification about memos still waiting in the queue. prepare()
 * enqueues a single unique run of the worker. doWork() injects dependencies and reads the pending
 * count once from MemoManager. It then either cancels the notification when the count is zero, or
 * creates the channel and posts the notification. Posting and cancelling share
 * PENDING_MEMOS_NOTIFICATION_ID, so each run replaces or removes what the previous run left.
 */
package nl.zalnefen.voicemail.background.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import javax.inject.Inject

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity

import timber.log.Timber

/**
 * Worker which checks if there are pending memos. If there are any present, shows the notification,
 * otherwise cancels it.
 */
class PendingMemosWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    @Inject
    lateinit var memoManager: MemoManager

    /**
     * True while memoManager is still unset, so a value assigned beforehand marks injection as not
     * needed.
     */
    override fun needInjection(): Boolean = !::memoManager.isInitialized
    @VisibleForTesting
    var testNotificationManager: NotificationManager? = null
    /**
     * Resolved lazily on first use, so a testNotificationManager assigned before doWork runs takes
     * precedence over the system service.
     */
    private val notificationManager: NotificationManager by lazy {
        testNotificationManager ?: applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    override fun doWork(): Result {
        // memoManager is lateinit and is read in fetchPendingMemosCount, so it has to be set by
        // this point or the access throws.
        inject(context)

        val pendingMemosCount = fetchPendingMemosCount()
        Timber.i("pendingMemosCount=$pendingMemosCount")

        // A zero count removes any notification left by an earlier run, and no channel is created
        // in that case.
        if (pendingMemosCount == 0) {
            notificationManager.cancel(PENDING_MEMOS_NOTIFICATION_ID)
            return Result.success()
        }

        ensureNotificationChannelCreated()
        showPendingMemosNotification(pendingMemosCount)
        return Result.success()
    }

    /**
     * Blocks the worker thread until the first count is emitted; the elvis maps a null result to
     * 0.
     */
    private fun fetchPendingMemosCount(): Int =
        memoManager.observePendingMemosCount(MemoQueueFilters()).blockingFirst() ?: 0

    private fun ensureNotificationChannelCreated() {
        // Notification channels exist only from API 26 (O). Creating one whose id already exists
        // leaves a single channel, so repeating this on every run is fine.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channelId = context.getString(R.string.notification_channel_pending_memos)
            val channelName = context.getString(R.string.notification_channel_pending_memos_title)
            val description = context.getString(R.string.notification_channel_pending_memos_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showPendingMemosNotification(pendingMemosCount: Int) {
        // The count both selects the plural form and fills the placeholder, e.g. 3 picks the
        // English "other" form and inserts 3.
        val title = StringBuilder(
            applicationContext.resources.getQuantityString(
                R.plurals.memo_uploader_still_in_queue,
                pendingMemosCount,
                pendingMemosCount
            )
        )
        val notificationIntent = Intent(context, MemoOverviewActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK makes the overview the only activity in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            -1,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Must match the channel id used in ensureNotificationChannelCreated, or on API 26+ the
        // notification has no channel to appear in.
        val channelId = getApplicationContext().getString(R.string.notification_channel_pending_memos)
        val pendingMemosNotification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_notification_large))
            .setContentIntent(pendingIntent) // Set the intent that will fire when the user taps the notification
            .setContentTitle(title)
            .setContentText(applicationContext.getString(R.string.temporary_problem_sending_memo))
            .setAutoCancel(false)
            .setOngoing(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.temporary_problem_sending_memo)))
            .build()

        notificationManager.notify(
            PENDING_MEMOS_NOTIFICATION_ID,
            pendingMemosNotification
        )
    }

    companion object {

        private const val NAME = "pending_memos_worker"
        const val PENDING_MEMOS_NOTIFICATION_ID = 26

        /**
         * Sets up the PendingMemosWorker as a one-time unique work request, replacing any queued one.
         */
        fun prepare() {
            Timber.i("Preparing the PendingMemosWorker")

            val pendingMemosWorkerRequest = OneTimeWorkRequestBuilder<PendingMemosWorker>()
                .build()

            // REPLACE cancels any queued or running work under NAME before enqueueing this
            // request, so at most one instance is pending.
            WorkManager.getInstance(App.getInstance().applicationContext)
                .enqueueUniqueWork(
                    NAME,
                    ExistingWorkPolicy.REPLACE,
                    pendingMemosWorkerRequest
                )
        }
    }
}
