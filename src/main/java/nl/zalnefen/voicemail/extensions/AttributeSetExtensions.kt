package nl.zalnefen.voicemail.extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

/**
 * The string attribute at index of the typed array: a string resource is resolved, a literal is
 * taken as it is, and the typed array is recycled. Empty when the attribute is not set.
 */
fun AttributeSet?.getString(context: Context, typedArray: TypedArray, index: Int): String =
    try {
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) context.getString(resourceId) else typedArray.getString(index) ?: ""
    } finally {
        typedArray.recycle()
    }
