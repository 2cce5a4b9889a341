// Stand-in for the image picker library (com.rickb.imagepicker), which no registry serves here: builds
// the Intent of ImagePickerActivity, a plain list of the device's MediaStore images, and reads the
// picked images from its result. It has no camera, folder view or scaling: showCamera, folderMode,
// publicAppFolderPath and qualityAdjustment are taken and have no effect.
package com.rickb.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.rickb.imagepicker.model.Image

class ImagePicker private constructor() {
    private var limit = Int.MAX_VALUE
    private var totalSizeLimitMb = Double.MAX_VALUE
    private var mbsInUse = 0.0
    private var showLimitView = false
    private var theme = 0
    private var doneText: String? = null
    private var origin: ArrayList<Image> = arrayListOf()

    fun showCamera(show: Boolean) = this

    fun publicAppFolderPath(path: String) = this

    fun folderMode(folderMode: Boolean) = this

    fun qualityAdjustment(width: Int, height: Int) = this

    /** At most this many images can be picked. */
    fun limit(count: Int) = apply { limit = count }

    /** The picked images together with [amountOfMBsAlreadyInUse] stay within this many MB. */
    fun totalSizeLimit(mb: Double) = apply { totalSizeLimitMb = mb }

    fun amountOfMBsAlreadyInUse(mb: Double) = apply { mbsInUse = mb }

    /** Shows "picked / limit" under the list. */
    fun showSelectionLimitBottomView(show: Boolean) = apply { showLimitView = show }

    fun theme(themeRes: Int) = apply { theme = themeRes }

    fun toolbarDoneButtonText(text: String) = apply { doneText = text }

    /** Images shown as already picked when the list opens. */
    fun origin(images: ArrayList<Image>) = apply { origin = images }

    fun getIntent(context: Context): Intent = Intent(context, ImagePickerActivity::class.java)
        .putExtra(ImagePickerActivity.EXTRA_LIMIT, limit)
        .putExtra(ImagePickerActivity.EXTRA_TOTAL_SIZE_LIMIT_MB, totalSizeLimitMb)
        .putExtra(ImagePickerActivity.EXTRA_MBS_IN_USE, mbsInUse)
        .putExtra(ImagePickerActivity.EXTRA_SHOW_LIMIT, showLimitView)
        .putExtra(ImagePickerActivity.EXTRA_THEME, theme)
        .putExtra(ImagePickerActivity.EXTRA_DONE_TEXT, doneText)
        .putExtra(ImagePickerActivity.EXTRA_ORIGIN, origin)

    companion object {
        fun create(fragment: Fragment) = ImagePicker()

        /** The images picked in ImagePickerActivity, or an empty list. */
        @Suppress("UNCHECKED_CAST")
        fun getImages(intent: Intent?): List<Image> =
            (intent?.getSerializableExtra(ImagePickerActivity.EXTRA_IMAGES) as? ArrayList<Image>) ?: listOf()

        fun isImagesResult(requestCode: Int, resultCode: Int, data: Intent?) =
            resultCode == Activity.RESULT_OK && data?.hasExtra(ImagePickerActivity.EXTRA_IMAGES) == true

        /** This picker has no camera, so no result of it comes from one. */
        fun isExternalCameraRequest(requestCode: Int, resultCode: Int, data: Intent?) = false
    }
}
