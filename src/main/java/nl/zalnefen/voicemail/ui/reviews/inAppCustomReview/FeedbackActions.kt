/*
 * Opens either an email draft for feedback or the app's store page. launchEmailComposer builds a
 * body of system details (SDK level, device name, app version) under a translated header, then
 * sends it to an address taken from string resources. launchPlayStoreForReview tries the store
 * app's market URI first and falls back to the web listing.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import nl.zalnefen.android.base.util.EmailIntentBuilder
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.StringUtils

class FeedbackActions(private val context: Context) {

    private fun capitalizeFirst(text: String): String {
        return if (text.length == 1) text.toUpperCase(Locale.getDefault())
        else text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1)
    }

    fun launchEmailComposer() {
        val systemInformationHeader = context.getString(R.string.feedback_module_system_info_header)
        val androidVersion = Build.VERSION.SDK_INT
        // The manufacturer is always included, and the brand is added only when it differs
        // ignoring case. For example, manufacturer "acme" with brand "ACME" gives "Acme " followed
        // by the model.
        var deviceName = StringUtils.capitalizeFirst(Build.MANUFACTURER) + " "
        if (!Build.MANUFACTURER.equals(Build.BRAND, ignoreCase = true)) {
            deviceName += StringUtils.capitalizeFirst(Build.BRAND) + " "
        }
        deviceName += Build.MODEL
        val bodyEmail = (
                "\n------- " + systemInformationHeader + " ------\n" +
                        context.getString(R.string.feedback_module_email_android, androidVersion) + "\n" +
                        context.getString(R.string.feedback_module_email_device, deviceName) + "\n" +
                        context.getString(R.string.feedback_module_email_app_version, "2.1.20 (375)") + "\n"
                )

        val i = EmailIntentBuilder.create()
                .to(context.getString(R.string.feedback_module_email_to))
                .subject("VoNo Feedback - " + DateFormat.getDateInstance().format(Date()))
                .body(bodyEmail)
                .build()

        context.startActivity(i)
    }

    fun launchPlayStoreForReview() {
        val appContext = context.applicationContext
        val packageName = appContext.packageName
        // The market: URI needs an installed store app. Without one, startActivity throws
        // ActivityNotFoundException, and the https page is opened instead.
        try {
            context.startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                    )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
            )
        }
    }
}
