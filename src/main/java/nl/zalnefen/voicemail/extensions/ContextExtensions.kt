package nl.zalnefen.voicemail.extensions

import android.app.ActivityManager
import android.content.Context

/**
 * Whether a service of this app with the given class is running.
 */
@Suppress("DEPRECATION")
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}
