/*
 * Serves speech access tokens to the wearable. After onCreate injects the repository and manager,
 * a message on "/speech-token-request" fetches a token synchronously. Its value and expiry are
 * repackaged as a SpeechAccessToken data map and sent on "/speech-token-result". Any failure sends
 * a "/speech-token-failure-result" message instead, and other paths are ignored.
 */
package nl.zalnefen.voicemail.wearable.services

import android.annotation.SuppressLint
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.components.wearable.models.SpeechAccessToken
import nl.zalnefen.voicemail.components.wearable.models.dataMap
import nl.zalnefen.voicemail.wearable.repositories.SpeechTokenRepository

class WearableSpeechTokenService : WearableListenerService() {

    @Inject
    lateinit var speechTokenRepository: SpeechTokenRepository

    @Inject
    lateinit var wearableManager: WearableManager

    override fun onCreate() {
        super.onCreate()
        val app = applicationContext
        check(app is HasAndroidInjector)
        app.androidInjector().inject(this)
    }

    @SuppressLint("CheckResult")
    override fun onMessageReceived(event: MessageEvent?) {
        event?.run {
            if (path == "/speech-token-request") {
                try {
                    // blockingGet waits on the calling thread for the result and throws if the
                    // fetch fails, which the catch blocks below turn into the failure message.
                    speechTokenRepository.fetchSpeechToken().blockingGet().let {
                        val token = SpeechAccessToken(it.tokenValue, it.expirationTime.time)
                        wearableManager.sendData("/speech-token-result", token.dataMap())
                    }
                } catch (e: Exception) {
                    wearableManager.sendMessage("/speech-token-failure-result")
                } catch (e: Throwable) {
                    wearableManager.sendMessage("/speech-token-failure-result")
                }
            }
        }
    }
}
