/*
 * Builds Toasty toasts with a fixed background colour. blackToast and blueToast differ only in the
 * colour they pass to the private coloredToast, which hands the message, colour and duration to
 * Toasty.custom. Callers must call show() on the returned Toast.
 */
package nl.zalnefen.voicemail.utils.ui

import android.content.Context
import android.graphics.Color
import android.widget.Toast

import androidx.core.content.ContextCompat

import es.dmoral.toasty.Toasty

import nl.zalnefen.voicemail.R

fun Context.blackToast(message: CharSequence, duration: Int = Toast.LENGTH_LONG) =
    coloredToast(message, Color.BLACK, duration)

fun Context.blueToast(message: CharSequence, duration: Int = Toast.LENGTH_LONG) =
    coloredToast(message, ContextCompat.getColor(this, R.color.blue), duration)

private fun Context.coloredToast(
    message: CharSequence,
    toastBackgroundColour: Int,
    duration: Int = Toast.LENGTH_LONG
): Toast = Toasty.custom(
    this,
    message,
    null,
    toastBackgroundColour,
    duration,
    false,
    true,
)
