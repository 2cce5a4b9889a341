@file:JvmName("MemoUtilsKt")

package nl.zalnefen.voicemail.utils

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.utils.ui.addColorSpan
import timber.log.Timber

/**
 * @param context used to retrieve the resource strings
 * @return the title of the memo, or the toolbar title text for its origin when the memo has no title.
 */
fun Memo.getMemoTitleText(context: Context): String {
    // A blank or whitespace-only title counts as missing and falls back to the origin label.
    return if(title.isNullOrBlank()) origin.getMemoOriginTitleText(
        context
    )
    else title!!
}

/**
 * @param context used to retrieve the resource strings
 * @return the toolbar title text associated with a memo origin
 * (0: text, 1: voice-to-text, 2: voice, 3: picture).
 */
fun Int.getMemoOriginTitleText(context: Context): String {
    // Any origin outside 0..3 throws IllegalStateException.
    return when (this) {
        0 -> context.getString(R.string.edit_memo_toolbar_title_text_memo)
        1 -> context.getString(R.string.edit_memo_toolbar_title_vtt_memo)
        2 -> context.getString(R.string.edit_memo_toolbar_title_voice_memo)
        3 -> context.getString(R.string.edit_memo_toolbar_title_picture_memo)
        else -> throw IllegalStateException("no implementation for memo origin $this")
    }
}

/**
 * @param context used to retrieve the resource strings
 * @return the recipient/action text that is displayed in the Queue overview.
 * Different resource strings are retrieved depending on the origin and sync status of the Memo.
 */
fun OverviewModel.getRecipientAndActionText(context: Context): SpannableString {
    // Non-memo models log an error and get empty text rather than throwing.
    if (this !is Memo) {
        Timber.e("Not able to get recipient text for OverviewModel with id ${this.id}.")
        return SpannableString.valueOf("")
    }

    // Shared memos show only an origin label, with no recipient and no colouring.
    if (this.syncStatus == QueueStatus.SHARED) {
        return when (this.origin) {
            0 -> SpannableString.valueOf(context.getString(R.string.origin_text))
            1 -> SpannableString.valueOf(context.getString(R.string.origin_vtt))
            2 -> SpannableString.valueOf(context.getString(R.string.origin_voice))
            3 -> SpannableString.valueOf(context.getString(R.string.origin_photo))
            else -> throw IllegalStateException("no implementation for memo type $this.origin.")
        }
    }

    val type = when (this.origin) {
        // The overview type array is ordered differently from the origin codes: origin 0 uses
        // entry 2, 1 uses 0, 2 uses 1, 3 uses 3.
        0 -> context.resources.getStringArray(R.array.memo_types_overview)[2]
        1 -> context.resources.getStringArray(R.array.memo_types_overview)[0]
        2 -> context.resources.getStringArray(R.array.memo_types_overview)[1]
        3 -> context.resources.getStringArray(R.array.memo_types_overview)[3]
        else -> throw IllegalStateException("no implementation for memo type $this.origin.")
    }

    var text: String
    // Saved memos use the device template with no recipient and no colour spans.
    if (this.syncStatus == QueueStatus.SAVED) {
        text = context.getString(R.string.queue_memo_device_template, type)
        return SpannableString.valueOf(text)
    } else {
        val recipientEmail = this.recipientEmail
        text = context.getString(
            R.string.queue_memo_recipient_template,
            type, recipientEmail
        )
        return formatRecipientText(context, text, recipientEmail)
    }
}

private fun formatRecipientText(
    context: Context,
    text: String,
    recipient: String
): SpannableString {
    val spannableString = SpannableString(text)
    // Expects recipient to occur in text; everything before its first occurrence gets the
    // onboarding colour. E.g. text "Voice to X" with recipient "X": "Voice to " is
    // onboarding-coloured, "X" blue.
    val recipientIndex: Int = text.indexOf(recipient)
    val messageTypeString = text.substring(0, recipientIndex)
    spannableString.addColorSpan(
        messageTypeString, ContextCompat.getColor(
            context,
            R.color.onboarding
        )
    )
    spannableString.addColorSpan(
        recipient, ContextCompat.getColor(
            context,
            R.color.blue
        )
    )
    return spannableString
}
