/*
 * Renders one square photo preview with rounded corners from a path. bind sizes the image view to
 * itemWidth on both sides and then picks a source: an existing file, else a content path resolved
 * by ContentUtils, else a placeholder built from a camera icon on a grey background. Both real
 * images and the placeholder go through Glide with a center crop followed by rounded corners.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.photo

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import kotlinx.android.synthetic.main.view_sync_photo_preview.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ContentUtils

class SyncedPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_sync_photo_preview, this)
    }

    fun bind(path: String, itemWidth: Int) {
        photo.layoutParams.apply {
            width = itemWidth
            height = itemWidth
        }
        loadImage(path)
    }

    private fun getUri(path:String) : Uri? {
        // A path that can't be checked counts as not existing
        val fileExists = try {
            File(path).exists()
        } catch (e: Exception) {
            false
        }
        // The file check comes before the content check, so a path that exists on disk is never
        // treated as a content path, and a null result sends the caller to the placeholder.
        return when {
            fileExists -> Uri.fromFile(File(path))
            ContentUtils().isContentPath(path) -> ContentUtils().getContentUri(path)
            else -> null
        }
    }

    private fun loadImage(path: String) {
        val uri = getUri(path)
        if(uri != null) {
            loadUri(uri)
        } else {
            loadPlaceholderImage()
        }
    }

    private fun loadUri(uri: Uri) {
        // The corner radius comes from a dimension resource in pixels, truncated to an int, and
        // the crop runs before the rounding so the corners are cut from the square crop.
        val radius = resources.getDimension(R.dimen.corner_radius_small).toInt()
        Glide.with(this)
            .load(uri)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
            )
            .into(photo)
    }

    private fun loadPlaceholderImage() {
        // If the icon can't be resolved, the method returns and the photo view keeps whatever it
        // showed before.
        val drawable = ContextCompat.getDrawable(context, R.drawable.camera_black_with_padding)?.apply {
            this.setTint(ContextCompat.getColor(context, R.color.greyDarker))
        } ?: return
        val background: Drawable = ShapeDrawable().apply {
            this.paint.color = ContextCompat.getColor(context, R.color.lightGrey)
        }
        // The layer order puts the grey shape under the tinted icon.
        val backgroundWithDrawable = LayerDrawable(arrayOf(background, drawable))
        val radius = resources.getDimension(R.dimen.corner_radius_small).toInt()
        Glide.with(this)
            .load(backgroundWithDrawable)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
            )
            .into(photo)
    }
}
