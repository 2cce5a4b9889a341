/*
 * Turns default-network callbacks into ConnectionStatus values for a lifecycle owner. ON_START
 * registers the callback and ON_STOP unregisters it. Capability changes and losses become a
 * strength, and report posts ConnectionStatus.getStatusOfStrength of it to the main looper,
 * because ConnectivityManager calls the callback on its own thread.
 */
package nl.zalnefen.voicemail.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * From Android 10: follows the default network while the owner is started and reports on the main
 * thread. A lost network has strength 0; otherwise the signal level (0..3), or 3 when the network
 * gives no signal strength.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class NetworkConnectivityProviderV2(
    private val context: Context,
    private val onConnectionStatusChanged: (ConnectionStatus) -> Unit
) : NetworkConnectivityProvider {

    private val handler = Handler(Looper.getMainLooper())

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // The value is in dBm when known. For example, -60 with four levels gives
            // (−60+100)·3/45, which truncates to 2.
            val signal = capabilities.signalStrength
            @Suppress("DEPRECATION")
            report(if (signal == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) 3
                   else WifiManager.calculateSignalLevel(signal, 4))
        }

        // Only losing the default network reports 0. onAvailable is not handled, so a new network
        // is first reported when its capabilities arrive.
        override fun onLost(network: Network) = report(0)
    }

    private fun report(strength: Int) {
        handler.post { onConnectionStatusChanged(ConnectionStatus.getStatusOfStrength(strength)) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> connectivityManager.registerDefaultNetworkCallback(callback)
            // Registering the same callback twice, or unregistering one that is not registered,
            // throws IllegalArgumentException, so start and stop events must alternate.
            Lifecycle.Event.ON_STOP -> connectivityManager.unregisterNetworkCallback(callback)
            else -> Unit
        }
    }
}
