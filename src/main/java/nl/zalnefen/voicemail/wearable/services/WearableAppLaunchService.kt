/*
 * Opens the phone app when the wearable sends an app-launch message. It starts SplashActivity with
 * an extra whose key marks a wearable launch and whose value is the login destination.
 */
package nl.zalnefen.voicemail.wearable.services

import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.ui.splash.SplashViewModel

class WearableAppLaunchService : WearableListenerService() {

    override fun onCreate() {
        super.onCreate()
        check(applicationContext is HasAndroidInjector).let {
            (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent?) {
        // A null event or any other path does nothing.
        if (messageEvent?.path == "/app-launch-request") {

            val intent = Intent(this, SplashActivity::class.java).apply {
                putExtra(INTENT_EXTRA_LAUNCHED_FROM_WEARABLE, SplashViewModel.Destination.LOGIN)
                // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, which
                // is added to the intent's flags here.
                flags += Intent.FLAG_ACTIVITY_NEW_TASK
            }

            startActivity(intent)
        }
    }

    companion object {
        const val INTENT_EXTRA_LAUNCHED_FROM_WEARABLE = "intent_extra_launched_from_wearable"
    }
}
