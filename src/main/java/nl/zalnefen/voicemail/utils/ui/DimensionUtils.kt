package nl.zalnefen.voicemail.utils.ui

import android.content.Context
import android.util.TypedValue

/**
 * This many dp converted to pixels for the context's screen density.
 */
fun Int.dpToPixel(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)
