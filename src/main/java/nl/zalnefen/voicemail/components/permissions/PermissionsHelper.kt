/*
 * Groups Android runtime permissions into voice, photo and calendar sets, each with a request
 * method and a matching check method. Request methods hand their array to a private helper that
 * asks through KotlinPermissions and reports through exactly one of two callbacks. Check methods
 * test every permission in the same array with ActivityCompat. A Context extension also reports
 * whether the device has a microphone.
 */
package nl.zalnefen.voicemail.components.permissions

import android.Manifest
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.kotlinpermissions.KotlinPermissions

object PermissionsHelper {

    fun requestVoicePermissions(
        activity: FragmentActivity,
        grantedSignal: () -> Unit,
        deniedSignal: () -> Unit
    ) {
        // The voice set asks for storage access as well as the microphone.
        requestPermissions(activity, arrayOf(RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), grantedSignal, deniedSignal)
    }

    fun hasVoicePermissions(context: Context): Boolean {
        return hasPermissions(context, arrayOf(RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE));
    }

    fun requestPhotoPermissions(
        activity: FragmentActivity,
        grantedSignal: () -> Unit,
        deniedSignal: () -> Unit
    ) {
        // The photo set is the voice set plus CAMERA, so a grant here also satisfies
        // hasVoicePermissions.
        requestPermissions(activity, arrayOf(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), grantedSignal, deniedSignal)
    }

    fun hasPhotoPermissions(context: Context): Boolean {
        return hasPermissions(context, arrayOf(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE));
    }

    fun requestCalendarPermissions(
        activity: FragmentActivity,
        grantedSignal: () -> Unit,
        deniedSignal: () -> Unit
    ) {
        requestPermissions(activity, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), grantedSignal, deniedSignal)
    }

    fun hasCalendarPermissions(context: Context): Boolean {
        return hasPermissions(context, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR));
    }

    fun Context.hasMicrophoneHardware(): Boolean {
        return this.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    private fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, grantedSignal: () -> Unit, deniedSignal: () -> Unit) {
        KotlinPermissions.with(activity) // where this is an FragmentActivity instance
                .permissions(*permissions)
                .onAccepted {
                    // The accepted callback re-checks the whole array, so grantedSignal runs only
                    // when every requested permission is actually held.
                    if (hasPermissions(activity, permissions)) {
                        grantedSignal();
                            }
                            else {
                        deniedSignal();
                            }
                        }
                        .onDenied {
                    // Denied and forever-denied both map to deniedSignal, so callers cannot tell
                    // whether asking again will show a dialog.
                    deniedSignal();
                        }
                        .onForeverDenied {
                    deniedSignal();
                        }
                        .ask()
    }

    /**
     * Returns false if any single permission is denied, e.g. RECORD_AUDIO granted but CAMERA
     * denied gives false; an empty array returns true.
     */
    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        var hasPermissions = true
        permissions.forEach { permission ->
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                hasPermissions = false
            }
        }
        return hasPermissions
    }
}
