/*
 * Makes the device vibrate for a number of milliseconds. It does this only when the injected
 * Preferences has vibrations enabled. On API 26 and later it uses a one-shot VibrationEffect, and
 * on older devices the deprecated duration call.
 */
package nl.zalnefen.voicemail.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import javax.inject.Inject
import nl.zalnefen.voicemail.data.preferences.Preferences

class VibrateUtils
    @Inject
    constructor(
        private val preferences: Preferences,
    ) {
        // Uses the medium duration of 150 ms.
        fun vibrate(context: Context?) {
            vibrate(context, VIBRATE_MEDIUM.toLong())
        }

        fun vibrate(
            context: Context?,
            duration: Long,
        ) {
            // When the context is null or vibrations are off, the call does nothing and gives no
            // signal.
            if (context != null && preferences.enableVibrations.value) {
                val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    v.vibrate(duration)
                }
            }
        }

        // These durations are in milliseconds and are given as Int. Callers convert them to Long
        // for vibrate.
        companion object {
            const val VIBRATE_SHORT: Int = 50
            const val VIBRATE_MEDIUM: Int = 150
            const val VIBRATE_LONG: Int = 250
        }
    }
