// Stand-in for the FlagKit library (com.jwang123.flagkit), which no registry serves here: instead of
// bundled flag pictures it draws the Unicode flag (two regional indicator letters) of a country code.
package com.jwang123.flagkit

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import java.util.Locale

object FlagKit {
    private const val REGIONAL_INDICATOR_A = 0x1F1E6

    /**
     * Returns the flag of a two-letter ISO 3166 country code (any case), or null for any other code.
     */
    @JvmStatic
    fun drawableWithFlag(context: Context, countryCode: String): Drawable? {
        val code = countryCode.uppercase(Locale.ROOT)
        if (code.length != 2 || code.any { it !in 'A'..'Z' }) return null
        val flag = code.map { String(Character.toChars(REGIONAL_INDICATOR_A + (it - 'A'))) }.joinToString("")
        return FlagDrawable(flag, 24 * context.resources.displayMetrics.density)
    }

    private class FlagDrawable(private val flag: String, size: Float) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            textAlign = Paint.Align.CENTER
        }
        private val side = size.toInt()

        override fun draw(canvas: Canvas) {
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(flag, bounds.exactCenterX(), y, paint)
        }

        override fun getIntrinsicWidth() = side

        override fun getIntrinsicHeight() = side

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
