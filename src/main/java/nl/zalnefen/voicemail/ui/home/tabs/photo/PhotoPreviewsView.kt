/*
 * Shows the chosen photos as a horizontal strip backed by a PhotoAdapter and lets the host add
 * camera or gallery photos, read them back and clear them. The adapter's removal events are passed
 * on to two assignable lambdas, so the host sets those to react when photos are removed.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.rickb.imagepicker.model.Image
import java.io.File
import kotlinx.android.synthetic.main.view_photo_previews.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.zalnefen.voicemail.R

class PhotoPreviewsView : ConstraintLayout {
    /**
     * Created on first use, which is initRecycler during construction. The handler reads the
     * lambdas below at call time, so reassigning them later still takes effect.
     */
    private val photoAdapter by lazy {
        PhotoAdapter(object : PhotoAdapter.ActionHandler {
            override fun onPhotoRemoved(item: PhotoModel) = this@PhotoPreviewsView.onPhotoRemoved(item)
            override fun onAllRemoved() = onAllPhotosRemoved()
        })
    }


    /**
     * Both default to no-ops, so removals are ignored until the host assigns handlers.
     */
    var onAllPhotosRemoved: () -> Unit = {}
    var onPhotoRemoved: (PhotoModel) -> Unit = {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_photo_previews, this)

        initRecycler()
    }

    fun getPhotos(): List<PhotoModel> = photoAdapter.items

    val containsPhotos: Boolean get() = photoAdapter.itemCount > 0

    fun addCameraPhoto(photo: PhotoModel) {
        photoAdapter.add(photo)
    }

    fun addGalleryPhotos(photos: List<Image>) {
        // Replaces rather than appends: all existing items, including any camera photos, are
        // cleared before the gallery selection is added.
        val imageModels = photos.map { PhotoModel(true, it) }
        photoAdapter.clear()
        photoAdapter.addAll(imageModels)
    }

    private fun initRecycler() {
        photoRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        photoRecycler.adapter = photoAdapter
    }

    fun removePhotos(shouldDeleteCompressedPhotos: Boolean) {
        if (shouldDeleteCompressedPhotos) {
            // The loop reads the adapter items and deletes each non-null compressed file on Main.
            // withContext suspends until that loop ends, so clearing starts only after every
            // deletion has been attempted.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    for (i in photoAdapter.items) {
                        i.image.compressedFilePath?.let {
                            val file = File(it)
                            file.delete()
                        }
                    }
                }
                clearItems()
            }
        } else {
            clearItems()
        }
    }

    private fun clearItems() {
        // Clearing is posted to the main dispatcher, so it runs after this call returns rather
        // than right away.
        CoroutineScope(Dispatchers.Main).launch {
            photoAdapter.clear()
        }
    }
}
