package nl.zalnefen.voicemail.data.files

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Inserts a new media in the gallery before Android Q: the image is written as a file in the
 * public pictures folder and that file is registered with the Media Store.
 */
class FileGalleryUpdater : GalleryUpdater {
    /**
     * Insert an image in the gallery with given name.
     *
     * @return the file [Uri] of the saved image
     */
    @Suppress("DEPRECATION")
    override fun insertInGallery(context: Context, fileName: String, bitmap: Bitmap): Uri {
        val directory = Environment.getExternalStoragePublicDirectory(PhotoFileFactory.PUBLIC_FOLDER)
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Failed to create $directory.")
        }
        val file = File(directory, "$fileName.jpg")
        FileOutputStream(file).use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                file.delete()
                throw IOException("Failed to save bitmap.")
            }
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, PhotoFileFactory.MIME_TYPE)
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
        }
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        return Uri.fromFile(file)
    }

    /**
     * Delete the media based on the [uri]: a file [Uri] loses both its Media Store entry and its
     * file.
     */
    @Suppress("DEPRECATION")
    override fun deleteMedia(context: Context, uri: Uri) {
        val path = uri.path
        if (uri.scheme == ContentResolver.SCHEME_FILE && path != null) {
            context.contentResolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${MediaStore.MediaColumns.DATA}=?", arrayOf(path))
            File(path).delete()
        } else {
            context.contentResolver.delete(uri, null, null)
        }
    }
}
