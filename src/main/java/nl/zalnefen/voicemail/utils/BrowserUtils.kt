package nl.zalnefen.voicemail.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

private const val GOOGLE_CALENDAR_PACKAGE = "com.google.android.calendar"

/**
 * Opens the url in the browser.
 */
fun Context.launchBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the Google Calendar page of the Play Store app, or of the Play Store web site when the
 * app is missing.
 */
fun openGoogleCalendarPlayStore(context: Context) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$GOOGLE_CALENDAR_PACKAGE"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
        context.launchBrowser("https://play.google.com/store/apps/details?id=$GOOGLE_CALENDAR_PACKAGE")
    }
}
