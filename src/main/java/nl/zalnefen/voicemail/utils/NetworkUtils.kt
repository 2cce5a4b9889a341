package nl.zalnefen.voicemail.utils

import android.content.Context
import android.net.ConnectivityManager
import nl.zalnefen.voicemail.App

/**
 * Connection checks against the application's ConnectivityManager.
 */
object NetworkUtils {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(): Boolean =
        connectivityManager()?.activeNetworkInfo?.isConnected == true

    /**
     * Whether the active connection is a connected Wi-Fi network.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiAvailable(): Boolean =
        connectivityManager()?.activeNetworkInfo?.let {
            it.isConnected && it.type == ConnectivityManager.TYPE_WIFI
        } == true

    @Suppress("DEPRECATION")
    private fun connectivityManager(): ConnectivityManager? =
        App.getInstance()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Equal to every other NoInternetException, including the base library's.
     */
    class NoInternetException : nl.zalnefen.android.base.data.error.NoInternetException()
}
