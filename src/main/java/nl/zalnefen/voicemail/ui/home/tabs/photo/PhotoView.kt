/*
 * Inflates one photo preview tile, loads its compressed image with Glide and wires the tile's
 * remove icon to a caller-supplied handler.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.view_photo_preview.view.*
import nl.zalnefen.voicemail.R

class PhotoView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_photo_preview, this)
    }

    fun bind(photoModel: PhotoModel, actionHandler: ActionHandler) {
        // No load is started when the compressed path is null. The click listener is set on every
        // bind and replaces the previous one.
        photoModel.image.compressedFilePath?.let { loadImage(it) }
        removeIcon.setOnClickListener { actionHandler.removeImage() }
    }

    private fun loadImage(path: String) {
        val cornerRadius = resources.getDimension(R.dimen.corner_radius_small).toInt()
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image.
        // The radius is the dimension resource truncated to whole pixels.
        val transformation = MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius))

        Glide.with(this).load(path).transform(transformation).into(photo)
    }

    /**
     * Implemented by the caller of bind to learn that this tile's remove icon was tapped.
     */
    interface ActionHandler {
        fun removeImage()
    }
}
