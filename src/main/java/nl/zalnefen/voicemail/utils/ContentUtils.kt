/*
 * Extracts the numeric id from the last segment of a URI string and either validates it or
 * rebuilds it as an external-storage image URI.
 */
package nl.zalnefen.voicemail.utils

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

class ContentUtils {

    // Check to validate the URI returned by a content selector.
    fun isContentPath(path: String?): Boolean {
        if (path == null || !path.contains("/media/")) {
            return false
        }
        return try {
            val id = ContentUris.parseId(Uri.parse(path))
            val MINIMAL_VALID_ID = 0
            id > MINIMAL_VALID_ID
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Skips the "/media/" check, so any path ending in a positive number maps to an image URI;
     * otherwise null.
     */
    fun getContentUri(path: String): Uri? {
        try {
            val id = ContentUris.parseId(Uri.parse(path))
            return when {
                id > 0 -> Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                else -> null
            }
        } catch (e: NumberFormatException) {
        }
        return null
    }
}
