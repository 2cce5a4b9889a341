/*
 * Shows one memo photo fullscreen, loaded by URL from the launching intent, with the memo title in
 * a custom toolbar and a share icon. onCreate first reads the two string extras into fields, and
 * then the toolbar setup and the image load both read those fields. Sharing wraps the same URL in
 * a ShareFileMemoData and starts the intent built by getShareMemoIntent.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.share.ShareFileMemoData
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.utils.getShareMemoIntent
import nl.zalnefen.voicemail.utils.ui.increaseTouchableArea

import org.threeten.bp.OffsetDateTime

class FullscreenPhotoActivity : BaseActivity(R.layout.activity_photo_fullscreen) {

    /**
     * Both fields stay null when the matching extra is missing. With a null URL no image is
     * loaded, and the share icon does nothing.
     */
    private var imageUrl: String? = null
    private var memoTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next two calls, because they read imageUrl and memoTitle.
        getDataFromExtras()
        setupToolbar()
        loadImage()
    }

    private fun loadImage() {
        if (imageUrl == null) return
        Glide.with(this)
            .load(imageUrl)
            .transform(MultiTransformation(CenterInside()))
            .into(findViewById<ImageView>(R.id.imageView))
    }

    private fun getDataFromExtras() {
        memoTitle = intent.getStringExtra(KEY_EXTRA_MEMO_TITLE)
        imageUrl = intent.getStringExtra(KEY_EXTRA_PHOTO_URL)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.fullscreenPhotoToolBar)
        setSupportActionBar(toolbar)

        // The action bar title is left blank so only the custom title TextView shows text. Without
        // a memo title that TextView is left as the layout sets it.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Toolbar>(R.id.fullscreenPhotoToolBar)?.setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.shareIcon).increaseTouchableArea()
        memoTitle?.let {
            val tvTitle: TextView = findViewById(R.id.fullscreenPhotoToolbarTitle)
            tvTitle.text = it
        }

        findViewById<ImageView>(R.id.shareIcon).setOnClickListener {
            sharePhoto()
        }
    }

    private fun sharePhoto() {
        imageUrl?.let {
            // Stamped with the current time, and holds a one-element list with the URL that is on
            // screen.
            val shareMemoData =
                ShareFileMemoData(
                    OffsetDateTime.now(),
                    3,
                    memoTitle,
                    listOf(it)
                )
            val intent = getShareMemoIntent(this, shareMemoData)
            startActivity(intent)
        }
    }

    companion object {
        const val KEY_EXTRA_PHOTO_URL: String = "keyExtraPhotoUrl"
        const val KEY_EXTRA_MEMO_TITLE: String = "keyExtraMemoTitle"
    }
}
