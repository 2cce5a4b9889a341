package nl.zalnefen.voicemail.data.files

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import java.io.IOException

/**
 * Inserts a new media to the Media Store.
 */
class MediaStoreGalleryUpdater : GalleryUpdater {
    /**
     * Insert an image in the gallery with given name.
     *
     * @param context          the context of the image
     * @param fileName         the name of the file to save
     * @param bitmap           the bitmap to save as an image
     * @return the [Uri] of the saved image
     */
    override fun insertInGallery(
        context: Context,
        fileName: String,
        bitmap: Bitmap
    ): Uri {
        // IS_PENDING set to true keeps the new row hidden from other apps until the JPEG bytes are
        // written. RELATIVE_PATH places the image under Pictures/VoNo.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, PhotoFileFactory.MIME_TYPE)
            put(MediaStore.Images.ImageColumns.RELATIVE_PATH, PhotoFileFactory.PUBLIC_FOLDER)
            put(MediaStore.Images.ImageColumns.IS_PENDING, true)
        }

        val resolver = context.contentResolver
        val uri = resolver.insert(
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
            ?: throw IOException("Failed to insert in the contentResolver.")

        // If the stream or the compression fails, the inserted row is deleted so that no empty
        // entry stays in the gallery. The IOException is then rethrown to the caller.
        try {
            val stream = resolver.openOutputStream(uri)
                ?: throw IOException("Failed to get output stream.")

            // Quality 80 of 100. compress returns false when the bitmap could not be written.
            stream.use {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)) {
                    throw IOException("Failed to save bitmap.")
                }
            }
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            throw IOException(e)
        } finally {
            // This runs on both success and failure. Clearing IS_PENDING makes the finished image
            // visible to other apps.
            values.clear()
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, false)
            resolver.update(uri, values, null, null)
        }

        return uri
    }

    /**
     * Delete the media based on the [uri].
     *
     * @param context context of the app.
     * @param uri to be deleted media.
     */
    override fun deleteMedia(context: Context, uri: Uri) {
        context.contentResolver.delete(uri, null, null)
    }
}
