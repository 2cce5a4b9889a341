/*
 * Builds intents for sharing reminders, memos and invitations, opening app settings, and choosing
 * an email app. The share builders wrap an ACTION_SEND intent in a chooser; from API 22 the
 * chooser gets a broadcast PendingIntent's IntentSender, so the app receives a SHARE_ACTION or
 * SHARE_REMINDER_ACTION broadcast once a target is picked. File memos are first copied into the
 * cache directory and shared as FileProvider URIs with read-grant flags.
 */
package nl.zalnefen.voicemail.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.model.share.ShareFileMemoData
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.model.share.ShareTextMemoData
import org.threeten.bp.format.DateTimeFormatter

const val SHARE_ACTION = "nl.zalnefen.voicemail.share.SHARE_ACTION"
const val SHARE_REMINDER_ACTION = "nl.zalnefen.voicemail.share.SHARE_REMINDER_ACTION"
const val INVITATION_ACTION = "nl.zalnefen.voicemail.share.INVITATION_ACTION"
/**
 * Extra key under which the serialized memo travels in the SHARE_ACTION broadcast.
 */
const val MEMO_EXTRA_KEY = "memo"

/**
 * Opens this app's details page in system settings, where permissions can be changed.
 */
fun getAppPermissionsIntent(context: Context) = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
    data = Uri.fromParts("package", context.packageName, null)
}

fun getShareReminderIntent(context: Context, reminder: Reminder): Intent {
    val date = DateTimeFormatter.ofPattern("yyyy-MM-dd 'at' HH:mm").format(reminder.createdAt)
    var shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.memo_queue_share_subject, date))
        putExtra(Intent.EXTRA_TEXT, reminder.text)
        type = "text/plain"
    }
    val broadcastIntent = Intent(SHARE_REMINDER_ACTION)
    // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
    // replaces its extras.
    val pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    // Below API 22 the plain send intent is returned without any chooser.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        val title = context.getString(R.string.share_sheet_title)
        shareIntent =
            Intent.createChooser(shareIntent, title, pendingIntent.intentSender)
    }
    return shareIntent
}

fun getShareMemoIntent(context: Context, shareData: ShareMemoData): Intent {
    val createdAt = shareData.createdAt
    val date = DateTimeFormatter.ofPattern("yyyy-MM-dd 'at' HH:mm").format(createdAt)
    var shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.memo_queue_share_subject, date))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    }

    when (shareData) {
        is ShareFileMemoData -> {
            val suffix: String
            when (shareData.memoOrigin) {
                // Camera memo
                3 -> {
                    shareIntent.type = "image/jpeg"
                    shareData.description?.let { shareIntent.putExtra(Intent.EXTRA_TEXT, it) }
                    suffix = ".jpg"
                }
                else -> {
                    shareIntent.type = "audio/aac"
                    suffix = ".aac"
                }
            }
            val fileMemoFiles = shareData.paths
            // Each path is copied to the cache as "<date>-part-N<suffix>", N counting from 1; a
            // missing source file throws before the empty check.
            val uriList = copyFileMemoFilesToTempAndAddSuffix(context, fileMemoFiles, date, suffix)
            when {
                uriList.isEmpty() -> throw MemoWithNoFileException()
                // Several files need ACTION_SEND_MULTIPLE with a URI list; a single file uses
                // ACTION_SEND with one stream.
                uriList.size > 1 -> {
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                }
                else -> {
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriList.first())
                }
            }
        }
        is ShareTextMemoData -> {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareData.text)
            shareIntent.type = "text/plain"
        }
    }
    val broadcastIntent = Intent(SHARE_ACTION).apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        // The whole share data is serialized into the broadcast so the receiver knows which memo
        // was shared.
        putExtra(MEMO_EXTRA_KEY, serializeToByteArray(shareData))
    }
    val pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        val title = context.getString(R.string.share_sheet_title)
        shareIntent =
            Intent.createChooser(shareIntent, title, pendingIntent.intentSender)
        // The chooser is a new Intent, so the grant flags are added to it as well.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    }
    return shareIntent
}

/**
 * The caller supplies the broadcast PendingIntent; below API 22 the chooser is built without it.
 */
fun createInvitationShareIntent(
    shareText: String,
    subjectText: String,
    titleText: String,
    receiverPendingIntent: PendingIntent
): Intent {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, shareText)
        putExtra(Intent.EXTRA_SUBJECT, subjectText)
        type = "text/plain"
    }
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        Intent.createChooser(shareIntent, titleText, receiverPendingIntent.intentSender)
    } else {
        Intent.createChooser(shareIntent, titleText)
    }
}

/**
 * Copies run in list order and overwrite existing cache files of the same name, so two memos whose
 * dates format the same reuse those names.
 */
private fun copyFileMemoFilesToTempAndAddSuffix(
    context: Context,
    fileNames: List<String>,
    basename: String,
    suffix: String = ".aac"
): ArrayList<Uri> {
    return ArrayList(fileNames
        .map { File(it) }
        .mapIndexed { index, file ->
            val i = index + 1
            FileInputStream(file).use { inputStream ->
                val outputFile = File(context.cacheDir, "$basename-part-$i$suffix")
                // Both streams are closed by use even if the copy throws.
                FileOutputStream(outputFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
                FileProvider.getUriForFile(
                    context, context.getString(R.string.fileprovider_authority), outputFile
                )
            }
        }
    )
}

@JvmOverloads
fun getOpenEmailClientsIntent(context: Context, title: String? = null): Intent {
    val emailIntent = Intent(Intent.ACTION_SENDTO, "mailto:".toUri())
    // Finds apps that handle a mailto: SENDTO intent, used only to pick which apps to launch.
    val packages = context.packageManager.queryIntentActivities(emailIntent, 0)
    // With no match, the system's main selector for the email category is returned.
    return if (packages.isEmpty()) {
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
    } else {
        // The first app's launch intent is the chooser's target, and the others are added as
        // initial intents.
        Intent.createChooser(
            context.packageManager.getLaunchIntentForPackage(packages.first().activityInfo.packageName),
            title ?: context.getString(R.string.open_email_apps_chooser_title)
        ).putExtra(Intent.EXTRA_INITIAL_INTENTS,
            packages.takeLast(packages.lastIndex).map {
                val packageName = it.activityInfo.packageName
                // LabeledIntent shows each app with its own label and icon in the chooser.
                LabeledIntent(
                    context.packageManager.getLaunchIntentForPackage(packageName),
                    packageName,
                    it.loadLabel(context.packageManager),
                    it.icon
                )
            }.toTypedArray()
        )
    }
}
