/*
 * Replies to a wearable preferences request by pushing the current mobile preferences through
 * PreferencesRepository, always with forced set to true.
 */
package nl.zalnefen.voicemail.wearable.services

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository
import javax.inject.Inject

class WearablePreferencesService : WearableListenerService() {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreate() {
        super.onCreate()
        check(applicationContext is HasAndroidInjector).let {
            (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent?) {
        // A null event or any other path sends nothing.
        if (messageEvent?.path == "/preferences-request") {
            preferencesRepository.sendMobilePreferences(true)
        }
    }
}
