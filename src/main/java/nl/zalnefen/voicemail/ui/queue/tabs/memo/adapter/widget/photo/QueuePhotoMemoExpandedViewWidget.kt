/*
 * Expanded view of a photo memo: a large image, a horizontal thumbnail strip, and the size and
 * description text. The strip is set up in init, but its adapter is created only on the first
 * bind, which fixes the item width. bind turns each path into an indexed model and hands them to
 * the adapter. A thumbnail click comes back through the adapter's handler into setSelected, which
 * loads the large image with Glide and marks that thumbnail.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.SyncPhotoModel
import nl.zalnefen.voicemail.utils.ui.dpToPixel
import nl.zalnefen.voicemail.utils.ui.recyclerview.HorizontalSpaceItemDecoration

class QueuePhotoMemoExpandedViewWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseQueuePhotoMemoContentViewWidget(context, attrs, defStyleAttr) {

    override val fileSizeText: TextView by lazy { findViewById<TextView>(R.id.fileSizeText) }

    /**
     * Once set, later loadImages calls keep this value. loadImages only records the path, and only
     * setSelected draws into largeImage.
     */
    private var largeImagePath: String? = null

    /**
     * Created on the first bind, so calling setSelected or unSelectAll before that throws.
     */
    private lateinit var syncedPhotoAdapter: SyncedPhotoAdapter

    init {
        View.inflate(context, R.layout.widget_queue_photo_memo_expanded_view, this)
        initRecycler()
    }

    override fun bind(memo: FileMemo, itemWidth: Int) {
        // itemWidth matters only on the first bind, and widths passed later are ignored.
        if (!::syncedPhotoAdapter.isInitialized) initAdapter(itemWidth)

        // The index is the position in paths, so [a, b] becomes (a, 0) and (b, 1).
        val syncedPhotos = memo.paths.mapIndexed { index, path ->
            SyncPhotoModel(path, index)
        }
        loadImages(syncedPhotos)
        setupFileSizeText(memo.paths)
        findViewById<TextView>(R.id.descriptionText).text = memo.description
    }

    fun setSelected(path: String) {
        largeImagePath = path
        Glide.with(this)
                .load(path)
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterInside())))
                .dontTransform()
                .into(findViewById<ImageView>(R.id.largeImage))
        syncedPhotoAdapter.setSelected(path)
    }

    fun unSelectAll() {
        syncedPhotoAdapter.unSelectAll()
    }

    private fun initAdapter(totalWidth: Int) {
        // Sends thumbnail clicks back through setSelected, so the large image and the adapter's
        // selection change together.
        val onActionHandler = object : SyncedPhotoAdapter.ActionHandler {
            override fun photoClicked(path: String) {
                setSelected(path)
            }
        }
        syncedPhotoAdapter = SyncedPhotoAdapter(onActionHandler, totalWidth)
        findViewById<RecyclerView>(R.id.photosRecycler).adapter = syncedPhotoAdapter
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.photosRecycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // PREVIEW_ITEMS_MARGIN of 6 dp is converted to whole pixels for the gap between
            // thumbnails.
            addItemDecoration(HorizontalSpaceItemDecoration(PREVIEW_ITEMS_MARGIN.dpToPixel(context).toInt()))
        }
    }

    override fun loadImages(models: List<SyncPhotoModel>) {
        // Clears the adapter before adding, so the new list replaces the old one rather than
        // adding to it.
        syncedPhotoAdapter.clear()
        syncedPhotoAdapter.setAllItems(models)
        // first() throws NoSuchElementException on an empty list when no path is stored yet.
        if (largeImagePath == null) { largeImagePath = models.first().imagePath }
        // The strip's visibility depends on whether there is more than one photo.
        findViewById<RecyclerView>(R.id.photosRecycler).visibility = (models.size > 1).asVisibility()
    }
}
