package nl.zalnefen.voicemail.extensions

import android.content.Intent

/**
 * A text shared with the app through ACTION_SEND.
 */
fun Intent.containsSharedText(): Boolean =
    action == Intent.ACTION_SEND && type == "text/plain" && hasExtra(Intent.EXTRA_TEXT)

/**
 * One image shared with the app through ACTION_SEND.
 */
fun Intent.containsSharedSingleImage(): Boolean =
    action == Intent.ACTION_SEND && type?.startsWith("image/") == true && hasExtra(Intent.EXTRA_STREAM)

/**
 * Several images shared with the app through ACTION_SEND_MULTIPLE.
 */
fun Intent.containsSharedMultipleImages(): Boolean =
    action == Intent.ACTION_SEND_MULTIPLE && type?.startsWith("image/") == true && hasExtra(Intent.EXTRA_STREAM)
