package nl.zalnefen.voicemail.data.files

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import java.io.IOException

/**
 * Interface for adding / deleting from the gallery
 */
interface GalleryUpdater {
    /**
     * Insert an image in the gallery with given name.
     * @param context the context of the image
     * @param fileName the name of the file to save
     * @param bitmap the bitmap to save as an image
     * @return the [Uri] of the saved image
     */
    @Throws(IOException::class)
    fun insertInGallery(context: Context, fileName: String, bitmap: Bitmap): Uri?

    fun deleteMedia(context: Context, uri: Uri)
}
