/*
 * Schedules a delayed one-time WorkManager job and, when it runs, posts a notification that opens
 * SplashActivity. startWorker enqueues the job under a unique name with REPLACE, so each call
 * cancels any pending job and starts the delay again. doWork first makes sure the notification
 * channel exists on API 26 and later, then builds the notification on that same channel id and
 * reports success. Nothing is rescheduled after the job runs; a new notification needs another
 * startWorker call.
 */
package nl.zalnefen.voicemail.background.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import timber.log.Timber

/**
 * A worker that shows a notification once the user has been inactive for a number of days.
 */
class InactivePushWorker(val context: Context, workerParameters: WorkerParameters) :
    BaseWorker(context, workerParameters) {

    companion object {
        private const val NAME = "inactive_push_worker"

        /**
         * Number of days it takes for the app to consider a user to be inactive.
         */
        private const val INACTIVITY_DURATION_IN_DAYS = 10L

        /**
         * A fixed id, so a new notification replaces an earlier one still showing rather than
         * adding a second.
         */
        private const val INACTIVE_WORKER_PUSH_ID = 28

        /**
         * No network is needed, so only the initial delay decides when the job runs.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        /**
         * Example: calls on day 0 and day 4 give one notification on day 14, unless startWorker is
         * called again before then.
         */
        fun startWorker() {
            val application = App.getInstance()
            val workManager = WorkManager.getInstance(application.applicationContext)

            val request = OneTimeWorkRequest.Builder(InactivePushWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(INACTIVITY_DURATION_IN_DAYS, TimeUnit.DAYS)
                .build()

            workManager.enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, request)
            Timber.i("started worker id=${request.id}")
        }
    }

    /**
     * Resolved on first use, inside doWork.
     */
    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Below API 26 channels do not exist and this does nothing; creating a channel whose id
     * already exists adds no duplicate, so calling it on every run is harmless.
     */
    private fun ensureNotificationChannelCreated() {
        val applicationContext = applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This string is also the channel id passed to the builder in doWork; the two must
            // stay the same or the notification lands on an uncreated channel.
            val id = applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert)
            val name = applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert_title)
            val description =
                applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert_description)
            val importance = NotificationManager.IMPORTANCE_HIGH

            // Channel properties should be set here, channel creation occurs below
            val channel = NotificationChannel(id, name, importance).apply {
                this.description = description
            }

            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun needInjection() = false

    override fun doWork(): ListenableWorker.Result {
        inject(context)

        Timber.i("executing work id=$id")
        ensureNotificationChannelCreated()

        val newIntent = Intent(applicationContext, SplashActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already on top of the task instead
            // of stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        val newPendingIntent = PendingIntent.getActivity(
            applicationContext,
            -1,
            newIntent,
            PendingIntent.FLAG_ONE_SHOT
        )

        // The body string is both the collapsed text and the expanded BigTextStyle text;
        // auto-cancel removes the notification when tapped.
        notificationManager.notify(
            INACTIVE_WORKER_PUSH_ID,
            NotificationCompat.Builder(
                applicationContext,
                applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert)
            )
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.drawable.ic_notification_large
                    )
                )
                .setContentTitle(
                    applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert_title)
                )
                .setContentText(applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert_body))
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        applicationContext.getString(R.string.notification_channel_inactive_push_worker_alert_body)
                    )
                )
                .setContentIntent(newPendingIntent)
                .setAutoCancel(true)
                .build()
        )

        // Success is returned whatever happened above, so WorkManager never retries this job.
        return Result.success()
    }
}
