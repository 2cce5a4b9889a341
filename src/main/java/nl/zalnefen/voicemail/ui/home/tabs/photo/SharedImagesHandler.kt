package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.net.Uri
import androidx.core.net.toFile
import com.rickb.imagepicker.model.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * Copies the shared files first, then adds the images one-by-one on the main thread.
 * Limited to 10 images.
 */
internal class SharedImagesHandler(private val fragment: PhotoMemoTabFragment,
                                   private val uris: List<@JvmSuppressWildcards Uri>,
                                   private val fromGallery: Boolean) {

    suspend operator fun invoke() {
        // map is eager, so every copy finishes before the first image is added. Only the first 10
        // URIs are copied; the rest are dropped. Copying runs on the caller's dispatcher.
        uris.take(10)
            .map { uri -> Pair(uri, fragment.fileFactory.copyImageToNewFile(uri).toFile()) }
            .forEach { pair ->
                withContext(Dispatchers.Main) {
                    handlePair(pair)
                }
            }
    }

    /**
     * Adds the image made from the copied file; it is skipped if the file is missing or empty.
     */
    fun handlePair(pair: Pair<Uri, File>) {
        val image = createImageFromImageFile(pair)
        if (image != null) fragment.updateImage(image, fromGallery, sharedWithVono = true)
    }

    /**
     * Builds an ImagePicker image from the copied file, or null if the file holds no data.
     */
    fun createImageFromImageFile(pair: Pair<Uri, File>): Image? {
        val uri = pair.first
        val imgFile = pair.second
        if (imgFile.exists() && imgFile.length() > 0) {
            val path = imgFile.absolutePath
            // The id is the URI's last segment if it is numeric, else 0. For example
            // ".../media/42" gives 42 and ".../photo.jpg" gives 0. The name is a fresh random UUID
            // on every call.
            return Image(id = uri.lastPathSegment?.toLongOrNull() ?: 0L, name = UUID.randomUUID().toString(), path = path)
        }
        return null
    }
}
