/*
 * Routes the result of an image picker launch back into the fragment's state and layout. On
 * RESULT_OK it tells an external camera request apart from a gallery images result. A camera
 * request stores the images as unverified and shows the camera-shot layout. A gallery result keeps
 * only the images that ensureBitmapsFound returns, adds them, and picks the layout by whether any
 * were added. On RESULT_CANCELED it clears the gallery request flag and returns to the preview or
 * camera layout, depending on whether photos are already shown. Other result codes do nothing.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.app.Activity
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.rickb.imagepicker.features.ImagePicker
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.voicemail.R

/**
 * Handles both the external camera request and the gallery list
 */
internal class ImagePickerResultCallback(
    private val fragment: PhotoMemoTabFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> when {
                // Both checks use request code 553, and the camera check comes first, so a result
                // that matches both is treated as a camera request.
                ImagePicker.isExternalCameraRequest(
                    553,
                    result.resultCode,
                    result.data
                ) -> {
                    // Images are only stored as unverified here; this branch runs no bitmap check.
                    ImagePicker.getImages(result.data).let { images ->
                        fragment.unverifiedPicsFromImagePicker = images
                    }
                    // The layout change is posted to Main, while the gallery branch calls
                    // changeLayout directly.
                    CoroutineScope(Dispatchers.Main).launch {
                        fragment.changeLayout(PhotoMemoTabFragment.LayoutTracking.TAKE_CAMERA_SHOT)
                    }
                }

                ImagePicker.isImagesResult(
                    553,
                    result.resultCode,
                    result.data
                ) -> {
                    ImagePicker.getImages(result.data).let { unverifiedImages ->
                        if (unverifiedImages.isEmpty()) {
                            // An OK result with no images shows a generic error and leaves the
                            // layout unchanged.
                            Toasty.error(
                                fragment.requireContext(), fragment.getString(R.string.error_generic)
                            ).show()
                        } else {
                            // ensureBitmapsFound returns the subset it could load; for example, 3
                            // picked and 2 found shows a corrupt-file toast and adds the 2.
                            fragment.ensureBitmapsFound(unverifiedImages).also {
                                if (it.size < unverifiedImages.size) { // Some picked image isn't found
                                    Toasty.error(
                                        fragment.requireContext(), fragment.getString(R.string.photo_memo_error_file_may_be_corrupt)
                                    ).show()
                                }
                                fragment.addChosenImages(it)

                            }.apply {
                                // The unverified list is cleared whether or not any image survived
                                // the check.
                                fragment.unverifiedPicsFromImagePicker = listOf()
                                if (isNotEmpty()) { // at least 1 image was added
                                    fragment.requireView().apply {
                                        findViewById<Button>(R.id.cancelPhoto).isClickable = true
                                    }
                                    fragment.changeLayout(PhotoMemoTabFragment.LayoutTracking.PICTURE_TAKEN)
                                } else {
                                    // If nothing was added and no earlier photos are shown, fall
                                    // back to the camera layout; otherwise the current layout
                                    // stays.
                                    if (!fragment.requireView()
                                            .findViewById<PhotoPreviewsView>(R.id.photosPreview).containsPhotos
                                    ) {
                                        fragment.changeLayout(PhotoMemoTabFragment.LayoutTracking.TAKE_CAMERA_SHOT)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                // Cancelling ends any pending camera-from-gallery request before the layout is
                // chosen.
                fragment.requestingCameraImageFromGallery = false
                fragment.requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview)
                    .let { photoView ->
                        when (photoView.containsPhotos) {
                            true -> {
                                fragment.changeLayout(PhotoMemoTabFragment.LayoutTracking.PICTURE_TAKEN)
                            }

                            false -> {
                                fragment.changeLayout(PhotoMemoTabFragment.LayoutTracking.TAKE_CAMERA_SHOT)
                            }
                        }
                    }
            }
        }
    }
}
