/*
 * Checks whether the Google quick search box app is installed and enabled. It also builds an
 * intent that opens that app's system details screen, where the user can turn it back on.
 */
package nl.zalnefen.voicemail.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import timber.log.Timber

open class SettingUtils {
    companion object {
        private const val QUICK_SEARCH_BOX_PACKAGE_NAME = "com.google.android.googlequicksearchbox"
        const val GOOGLE_QUICK_SEARCH_BOX_REQUEST_CODE = 5

        /**
         * Returns false when the package is missing, which is caught as NameNotFoundException.
         * Otherwise it returns the app's enabled flag, because an installed app can still be
         * disabled.
         */
        fun isGoogleEnabled(activity: Activity): Boolean {
            var isGoogleEnabled = false
            try {
                val ai = activity.packageManager.getApplicationInfo(QUICK_SEARCH_BOX_PACKAGE_NAME, 0)
                isGoogleEnabled = ai.enabled
            } catch (ex: PackageManager.NameNotFoundException) {
                // The user does not have the Google app installed on the device.
                Timber.d("User does not have the Google app installed on the device.")
            }
            return isGoogleEnabled
        }

        fun getGoogleApplicationSettingsIntent(): Intent {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The "package:" scheme tells the settings screen which app's details to show.
            intent.data = Uri.parse("package:$QUICK_SEARCH_BOX_PACKAGE_NAME")
            return intent
        }
    }
}
