package nl.zalnefen.voicemail.background.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import nl.zalnefen.voicemail.di.DaggerInjectable

/**
 * A Worker that gets its @Inject fields from the app's injector: doWork() calls inject(context),
 * which injects only while needInjection() answers true.
 */
abstract class BaseWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), DaggerInjectable
