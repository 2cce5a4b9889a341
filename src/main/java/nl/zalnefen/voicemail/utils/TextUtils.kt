/*
 * Measures how tall a text block will be in pixels when it is wrapped to a given width. It lays
 * the text out once with a StaticLayout and reads the height of that layout.
 */
package nl.zalnefen.voicemail.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

object TextUtils {
    fun calculateTextHeight(
        text: String,
        availableWidthPx: Int,
        textSizePx: Int,
        typeface: Typeface?,
    ): Int {
        val textPaint =
            TextPaint()
                .apply {
                    textSize = textSizePx.toFloat()
                    textAlign = Paint.Align.LEFT
                    isAntiAlias = true
                }
        // A null typeface leaves the paint's default typeface in place.
        typeface?.also { textPaint.typeface = it }

        // StaticLayout.Builder exists only from API 23 (M) on. Older devices use the deprecated
        // constructor.
        val staticLayout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout
                    .Builder
                    .obtain(
                        text,
                        0,
                        text.length,
                        textPaint,
                        availableWidthPx,
                    ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build()
            } else {
                // The arguments after the alignment are the spacing multiplier, the extra spacing
                // and includePad.
                @Suppress("DEPRECATION")
                StaticLayout(
                    text,
                    textPaint,
                    availableWidthPx,
                    Layout.Alignment.ALIGN_NORMAL,
                    0f,
                    0f,
                    false,
                )
            }
        // The height covers every wrapped line. For example, text that wraps into three lines
        // returns roughly three times the line height.
        return staticLayout.height
    }
}
