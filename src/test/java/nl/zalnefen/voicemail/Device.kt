package nl.zalnefen.voicemail

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** What Android does around the app and Robolectric leaves to the tests. */
object Device {

    /**
     * On Wi-Fi. Android creates the manifest's start-up provider, which starts WorkManager, before the app;
     * Robolectric neither creates it nor clears WorkManager's instance (and its network tracker) of the previous test's app.
     */
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        for ((type, field) in listOf(WorkManagerImpl::class.java to "sDefaultInstance",
                WorkManagerImpl::class.java to "sDelegatedInstance", Trackers::class.java to "sInstance",
                AppInitializer::class.java to "sInstance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // the app's process, as the package manager names it on a device (WorkManager only schedules there)
        app.applicationInfo.apply { processName = packageName }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "nl.zalnefen.voicemail.androidx-startup")
    }

    /** Idles the main looper, in virtual and real time (Rx io work and workers run on real threads), until [done] holds. */
    fun idleUntil(seconds: Long = 20, what: String = "", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** A turn of the device: [screen] saves its state and is destroyed, and a new one is made from that state and resumed. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> rotate(screen: T): T {
        screen.recreate() // Robolectric posts it
        shadowOf(Looper.getMainLooper()).idle()
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it.javaClass == screen.javaClass } as T
    }
}
