/*
 * Answers the wearable's recipient requests: onCreate injects the repository, then each message on
 * the "/recipients-request" path makes it send the recipients, while other paths and null events
 * are ignored.
 */
package nl.zalnefen.voicemail.wearable.services

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import nl.zalnefen.voicemail.wearable.repositories.RecipientsRepository

/**
 * Background service answering recipient requests from the wearable.
 */
class WearableRecipientsService : WearableListenerService() {

    @Inject
    lateinit var recipientsRepository: RecipientsRepository

    override fun onCreate() {
        super.onCreate()
        val app = applicationContext
        // Throws IllegalStateException unless the application implements HasAndroidInjector.
        check(app is HasAndroidInjector)
        app.androidInjector().inject(this)
    }

    override fun onMessageReceived(event: MessageEvent?) {
        event?.run {
            if (path == "/recipients-request") {
                recipientsRepository.sendRecipients()
            }
        }
    }
}
