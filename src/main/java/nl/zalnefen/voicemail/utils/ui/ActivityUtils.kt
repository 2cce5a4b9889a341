package nl.zalnefen.voicemail.utils.ui

import android.app.Activity

/**
 * Check if a value in the saved Intent bundle was not found and throw an exception.
 */
fun Activity.requireExtras(vararg extras: Any?) {
    // Pass every fetched extra; a single null fails the whole check.
    if (extras.contains(null)) {
        throw MissingExtraException(
            "One of the required extras for " +
                "${this.javaClass.simpleName} is null. Expected a non-null value."
        )
    }
}
