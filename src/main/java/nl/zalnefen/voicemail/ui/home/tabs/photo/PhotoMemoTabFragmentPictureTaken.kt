/*
 * Decodes captured bytes with orientation fixed, saves the bitmap to a file, passes that file to
 * tabFragment.handleNewImage, then closes the camera.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import com.otaliastudios.cameraview.PictureResult
import java.io.ByteArrayInputStream
import nl.zalnefen.android.base.rx.toDeferred

internal suspend fun PhotoMemoTabFragment.handlePictureTaken(
    tabFragment: PhotoMemoTabFragment,
    result: PictureResult
) {
    imageHelper.decodeBitmapWithFixedOrientation(ByteArrayInputStream(result.data), true)
        .toDeferred()
        .run { fileFactory.createFileFromBitmap(this).toDeferred() }
        .run {
            tabFragment.handleNewImage(this)
        }
    // Skipped if any earlier step throws.
    closeCamera()
}
