package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handle files created either by camera or from the gallery.
 * The image is copied to a new file first; the original and the copy are then passed on
 * on the main thread.
 */
internal suspend fun PhotoMemoTabFragment.handleNewImage(uri: Uri, fromGallery: Boolean) {
    // The copy runs on the caller's dispatcher; only onFileReady switches to the main thread.
    fileFactory.copyImageToNewFile(uri).also { compressedBitmapUri ->
        withContext(Dispatchers.Main) {
            onFileReady(uri, compressedBitmapUri, fromGallery)
        }
    }
}
