/*
 * Two media helpers bound to a Context. getImageInGallery finds the media store row whose DATA
 * column equals a path and builds an Image from it. decodeBitmapWithFixedOrientation reads a
 * stream into memory once, decodes a bitmap and its EXIF orientation from the same bytes, and
 * returns an upright copy. That work runs only when the Single is subscribed.
 */
package nl.zalnefen.android.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.rickb.imagepicker.model.Image
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class ImageHelper(private val context: Context) {

    /**
     * Looks the file up in the media store; null when the gallery does not hold it.
     */
    fun getImageInGallery(path: String?): Image? {
        if (path == null) return null
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME)
        // Only the first row matching the exact path is used. A null cursor or no match returns
        // null.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            MediaStore.Images.Media.DATA + "=?",
            arrayOf(path),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                // A null display name falls back to the file part of the path, so
                // /sdcard/DCIM/a.jpg gives a.jpg.
                val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                    ?: File(path).name
                return Image(id, name, path)
            }
        }
        return null
    }

    /**
     * Decodes the image and turns it upright as its EXIF orientation says. The stream is read to
     * its end; it is closed afterwards when closeStream is true.
     */
    fun decodeBitmapWithFixedOrientation(inputStream: InputStream, closeStream: Boolean): Single<Bitmap> =
        Single.fromCallable {
            // The bytes are kept because both BitmapFactory and ExifInterface must read them, and
            // a stream can only be read once.
            val bytes = try {
                inputStream.readBytes()
            } finally {
                if (closeStream) inputStream.close()
            }
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IllegalArgumentException("The stream holds no image")
            val orientation = ExifInterface(ByteArrayInputStream(bytes))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
                // Post operations apply in call order. Transpose turns 90 degrees and then mirrors
                // horizontally, and transverse does the same with 270 degrees.
                ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.postRotate(90f); matrix.postScale(-1f, 1f) }
                ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.postRotate(270f); matrix.postScale(-1f, 1f) }
                else -> return@fromCallable bitmap
            }
            // For ORIENTATION_ROTATE_90, a 400x300 bitmap becomes 300x400.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
}
