/*
 * Decodes the compressed image file back to a bitmap, writes it to a new file via fileFactory, and
 * passes an Image built from both to onImageCreated.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.graphics.BitmapFactory
import android.net.Uri
import com.rickb.imagepicker.model.Image
import java.io.File
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException
import nl.zalnefen.android.base.rx.toDeferred

internal suspend fun PhotoMemoTabFragment.createImageOnGallery(
    compressedBitmapUri: Uri,
    onImageCreated: (Image) -> Unit
) {
    try {
        val compressedBitmap = run {
            val imagePath = URI(compressedBitmapUri.toString())
            BitmapFactory.decodeFile(File(imagePath).path)
        }
        fileFactory.createFileFromBitmap(compressedBitmap)
            .toDeferred()
            .let {
                // Id is the new file's last path segment as a Long, 0 if absent; a non-numeric
                // segment throws into the catch.
                Image(
                    it.lastPathSegment?.toLong() ?: 0,
                    "newfile",
                    it.path ?: "",
                    compressedBitmapUri.path,
                    System.currentTimeMillis()
                )
            }
            .run(onImageCreated)
    } catch (e: Throwable) {
        // Rethrown so coroutine cancellation propagates instead of showing the no-media message.
        if (e is CancellationException) throw e
        // Any other failure, including one inside onImageCreated, shows the no-media message on the UI
        // thread.
        requireActivity().runOnUiThread {
            showNoMediaFoundException()
        }
    }
}
