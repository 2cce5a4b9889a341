/*
 * Answers the wearable's query for the authentication state. On the request path it reads the
 * current state from Preferences and replies with one of two message paths, so the answer is
 * carried by the path itself.
 */
package nl.zalnefen.voicemail.wearable.services

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository
import javax.inject.Inject

class WearableConnectionService : WearableListenerService() {

    @Inject
    lateinit var wearableManager: WearableManager

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreate() {
        super.onCreate()
        // Injection must finish before onMessageReceived reads the lateinit fields; check throws
        // if the application is not a HasAndroidInjector.
        check(applicationContext is HasAndroidInjector).let {
            (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent?) {
        if (messageEvent?.path == "/auth-request-state") {
            sendAuthenticationState()
        }
    }

    private fun sendAuthenticationState() {

        // Only COMPLETE counts as logged in, and every other state gets the not-logged-in reply.
        val messagePath: String = if (preferences.getCurrentAuthenticationState() == AuthenticationState.COMPLETE) {
            "/auth-logged-in"
        } else {
            "/auth-not-logged-in"
        }

        // Only the chosen path is passed to sendMessage.
        wearableManager.sendMessage(messagePath)
    }
}
