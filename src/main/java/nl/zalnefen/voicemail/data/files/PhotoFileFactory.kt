package nl.zalnefen.voicemail.data.files

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.roundToInt
import kotlin.math.sqrt

import nl.zalnefen.voicemail.components.data.files.FileFactory

/**
 * Functions for working with files
 * @param context the caller's context for file access
 * @param galleryUpdater Interface for inserting image to gallery and deleting from gallery.
 */
class PhotoFileFactory(
    private val context: Context,
    private val galleryUpdater: GalleryUpdater
) : FileFactory(context) {

    companion object {
        private const val SUB_DIRECTORY_NAME = "Pictures"
        private const val BYTES_TO_MB = 1024 * 1024

        /**
         * The amount of pixels in the compressed file.
         */
        private const val COMPRESSION_RESULT_PIXELS_AMOUNT = 2E06

        /**
         * Mimetype of the photos created by the factory.
         */
        const val MIME_TYPE = "image/jpeg"

        /**
         * Name of the public folder for photos.
         */
        val PUBLIC_FOLDER = Environment.DIRECTORY_PICTURES + File.separator + "VoNo"
    }

    /**
     * The directory is created lazily, on first access only.
     */
    override val subDirectory: File by lazy { createSubDirectory(SUB_DIRECTORY_NAME) }

    /**
     * Create a [File] from the given [Bitmap] by inserting it in the gallery.
     *
     * @param bitmap the original bitmap.
     * @return a Single with the [Uri] of the resulting image..
     */
    fun createFileFromBitmap(bitmap: Bitmap): Single<Uri> {
        // insertInGallery may throw an IOException. Inside Single.create a thrown exception
        // reaches the subscriber as onError, just like a null uri does.
        return Single.create { emitter ->
            val uri = galleryUpdater.insertInGallery(
                context, generateFileName(), bitmap)
            if (uri != null) {
                emitter.onSuccess(uri)
            } else {
                emitter.onError(Exception("the returned file was null"))
            }
        }
    }

    /**
     * Save the image at [uri] in the gallery.
     *
     * @return the gallery's file of the image, null when the image could not be read or saved.
     */
    fun saveToGalleryAndReturnImage(uri: Uri): File? {
        val bitmap = getBitMap(uri) ?: return null
        val galleryUri = try {
            galleryUpdater.insertInGallery(context, generateFileName(), bitmap)
        } catch (e: IOException) {
            null
        } ?: return null
        if (galleryUri.scheme == ContentResolver.SCHEME_FILE) return galleryUri.path?.let { File(it) }
        @Suppress("DEPRECATION")
        context.contentResolver.query(galleryUri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(0)?.let { File(it) }
        }
        return null
    }

    /**
     * Delegate call to the [galleryUpdater].
     *
     * @param uri of the file to be deleted.
     */
    fun deleteMedia(context: Context, uri: Uri) {
        galleryUpdater.deleteMedia(context, uri)
    }

    /**
     * Get a BitMap from a [Uri].
     * @param uri a [Uri] to get the bitmap from
     * @return the [Bitmap] to which the file belongs, nullable
     */
    fun getBitMap(uri: Uri): Bitmap? {
        val bitmap: Bitmap?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, any decoding failure gives null instead of an exception.
            try {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                bitmap = ImageDecoder.decodeBitmap(source)
            } catch (e: Exception) {
                return null
            }
        } else {
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
        return bitmap
    }

    /**
     * Compress an original bitmap
     * @param originalBitmap to be compressed
     * @return a compressed bitmap
     */
    private fun applyCompression(originalBitmap: Bitmap): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height

        // Example: 4000 x 3000 gives 12,000,000 pixels, which is above the 2,000,000 target.
        val pixelAmount = width * height

        // We can't scale up an image, so if the image is small enough, return the original image
        if (pixelAmount < COMPRESSION_RESULT_PIXELS_AMOUNT) {
            return originalBitmap
        }

        // Get width to height ratio
        val ratio = (width.toFloat() / height).toDouble()

        // We know the target pixel count, so we can solve for width and height individually. First, multiple the
        // desired total pixels by the ratio.
        val scaledTotalPixelCount: Double = ratio * COMPRESSION_RESULT_PIXELS_AMOUNT

        // Square root that result to get the new width
        val newWidthPixelCount = sqrt(scaledTotalPixelCount)

        // Now we can get the new height by dividing the desired total pixels by the newWidth
        val newHeightPixelCount = newWidthPixelCount / ratio

        return Bitmap.createScaledBitmap(
            originalBitmap, newWidthPixelCount.roundToInt(), newHeightPixelCount.toInt(), true
        )
    }

    /**
     * Create copy of the image to get a non-nullable file of it.
     * The original file should be able to be nullable because the user might delete it.
     *
     * @param uri original uri of the original image.
     * @return non-nullable uri of copy.
     */
    fun copyImageToNewFile(uri: Uri): Uri {
        // Unlike getBitMap, decoding errors here are not caught and reach the caller.
        val bitmap: Bitmap
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            bitmap = ImageDecoder.decodeBitmap(source)
        } else {
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
        return copyBitmapToNewFile(bitmap)
    }

    /**
     * Write the bitmap as a JPEG to a new file in the app's external files folder.
     * @return the [Uri] of the new file.
     */
    private fun copyBitmapToNewFile(bitmap: Bitmap): Uri {
        // The copy goes to the app's own external files folder, not to the gallery.
        val path = context.getExternalFilesDir(PUBLIC_FOLDER).toString()
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // A name of its own: copies made in the same millisecond were written to one file
        val f = File.createTempFile("newName", "", directory)
        val fos = FileOutputStream(f)
        // Quality stays at 100. Size reduction comes only from scaling in applyCompression.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.close()
        return Uri.fromFile(f)
    }

    /**
     * Check if the photos are within the size limit, otherwise compress the photos.
     */
    fun compressToTotalLimit(images: List<String>, imageLimit: Int): List<String> {
        // imageLimit is compared with the file length in bytes. Files at or under it keep their
        // path. mapNotNull drops an image whose oversized file could not be decoded.
        return images.mapNotNull { image ->
            var imagePath: String? = image

            val file = File(imagePath)

            // File.length() is 0 for a missing file, so a missing path is passed through
            // unchanged.
            if (file.length() > imageLimit) {
                val uri = Uri.fromFile(File(image))
                imagePath = handleQuality(uri)?.path
            }

            imagePath
        }
    }

    /**
     * Compress a photo saved on a given uri.
     * @param uri to be used for creating the bitmap.
     * @return compressed bitmap or null if failed to create bitmap.
     */
    private fun handleQuality(uri: Uri): Uri? {
        // The compressed result is written to a new file, and the original file is left in place.
        val bitmap = getBitMap(uri) ?: return null
        return copyBitmapToNewFile(
            applyCompression(bitmap)
        )
    }
}
