/*
 * Callback that forwards a picked Image, plus the fromGallery and sharedWithVono flags fixed at
 * construction, to the fragment's updateImage.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import com.rickb.imagepicker.model.Image
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes the created image to the fragment on the main thread
 */
internal class ImageCreatedListener(private val fragment: PhotoMemoTabFragment,
                                    private val fromGallery: Boolean,
                                    private val sharedWithVono: Boolean
) : (Image) -> Unit {

    override fun invoke(image: Image) {
        // A new coroutine on Main is launched for each call, so this can be invoked from any
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            fragment.updateImage(image, fromGallery, sharedWithVono)
        }
    }
}
