/*
 * Shows one square photo preview, loaded with Glide, center-cropped and with rounded corners. bind
 * sizes the image view to itemWidth on both sides and then resolves the path. A path that exists
 * as a file loads as a file Uri, a content path loads through ContentUtils, and any other path
 * shows the placeholder drawable with the same transform.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import java.io.File

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ContentUtils

class SyncedPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_sync_photo_preview, this)
    }

    fun bind(path: String, itemWidth: Int) {
        // Width and height get the same value, so every preview is square.
        findViewById<ImageView>(R.id.photo).layoutParams.width = itemWidth
        findViewById<ImageView>(R.id.photo).layoutParams.height = itemWidth
        loadImage(path)
    }

    private fun getUri(path: String): Uri? {
        val fileExists = try {
            File(path).exists()
        } catch (e: Exception) {
            // A path that cannot be checked counts as missing, so it falls through to the content
            // path check.
            false
        }
        if (fileExists) {
            return Uri.fromFile(File(path))
        }
        if (ContentUtils().isContentPath(path)) {
            return ContentUtils().getContentUri(path)
        }

        return null
    }


    private fun loadImage(path: String) {
        val uri = getUri(path)
        // A Glide load starts in both cases, so a reused view's previous photo is replaced, either
        // by the new one or by the placeholder.
        uri?.let { loadUri(uri) } ?: loadPlaceholderImage()
    }

    private fun loadUri(uri: Uri) {
        // The dimension resource is converted to pixels and truncated to an Int for
        // RoundedCorners.
        val cornerRadiusSmall = resources.getDimension(R.dimen.corner_radius_small).toInt()
        Glide.with(this)
            .load(uri)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadiusSmall)))
            .into(findViewById<ImageView>(R.id.photo))
    }

    private fun loadPlaceholderImage() {
        val cornerRadiusSmall = resources.getDimension(R.dimen.corner_radius_small).toInt()
        Glide.with(this)
            .load(R.drawable.ic_photo_placeholder)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadiusSmall)))
            .into(findViewById<ImageView>(R.id.photo))
    }
}
