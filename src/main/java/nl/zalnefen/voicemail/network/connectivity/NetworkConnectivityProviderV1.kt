/*
 * Turns connectivity broadcasts into ConnectionStatus values for a lifecycle owner. onStateChanged
 * registers the receiver on ON_START and removes it on ON_STOP. Each broadcast recomputes a
 * strength from the active network and passes ConnectionStatus.getStatusOfStrength of it to the
 * callback, on the main thread with this form of registerReceiver.
 */
package nl.zalnefen.voicemail.network.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Before Android 10: listens to connectivity broadcasts while the owner is started. A missing
 * connection has strength 0, Wi-Fi the level of its signal (0..3), any other connection 3.
 */
@Suppress("DEPRECATION")
class NetworkConnectivityProviderV1(
    private val context: Context,
    private val onConnectionStatusChanged: (ConnectionStatus) -> Unit
) : NetworkConnectivityProvider {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent is ignored and the state is read fresh each time, so repeated broadcasts
            // can report the same status more than once.
            onConnectionStatusChanged(ConnectionStatus.getStatusOfStrength(strength(context)))
        }
    }

    private fun strength(context: Context): Int {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        if (info == null || !info.isConnected) return 0
        if (info.type != ConnectivityManager.TYPE_WIFI) return 3
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // calculateSignalLevel with 4 levels maps the RSSI onto 0..3. For example, -50 dBm gives 3
        // and -100 dBm gives 0.
        return WifiManager.calculateSignalLevel(wifiManager.connectionInfo.rssi, 4)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START ->
                context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so ON_STOP must follow a matching ON_START.
            Lifecycle.Event.ON_STOP -> context.unregisterReceiver(receiver)
            else -> Unit
        }
    }
}
