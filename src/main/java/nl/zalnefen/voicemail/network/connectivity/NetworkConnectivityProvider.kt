/*
 * Picks a connectivity provider by Android version: NetworkConnectivityProviderV2 on API 29 (Q)
 * and above, V1 below. Both report changes through the same callback, and each must observe a
 * lifecycle to get events.
 */
package nl.zalnefen.voicemail.network.connectivity

import android.content.Context
import android.os.Build

import androidx.lifecycle.LifecycleEventObserver

interface NetworkConnectivityProvider : LifecycleEventObserver {

    companion object {
        fun getInstance(
            context: Context,
            onConnectionStatusChanged: (ConnectionStatus) -> Unit
        ): NetworkConnectivityProvider {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return NetworkConnectivityProviderV2(context, onConnectionStatusChanged)
            }
            return NetworkConnectivityProviderV1(context, onConnectionStatusChanged)
        }
    }
}
