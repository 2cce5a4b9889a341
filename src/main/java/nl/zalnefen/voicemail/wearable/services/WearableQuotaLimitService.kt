/*
 * Replies to wearable quota requests by sending the current quota details through
 * PreferencesRepository. The plain request path sends with forced false and the forced path sends
 * with forced true.
 */
package nl.zalnefen.voicemail.wearable.services

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository
import javax.inject.Inject

class WearableQuotaLimitService : WearableListenerService() {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreate() {
        super.onCreate()
        check(applicationContext is HasAndroidInjector).let {
            (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent?) {
        // A null event gives a null path, which matches neither branch, so nothing is sent.
        when (messageEvent?.path) {
            "/quota-request" -> preferencesRepository.sendQuotaLimitDetails()
            "/quota-request-forced" -> preferencesRepository.sendQuotaLimitDetails(true)
        }
    }
}
