/*
 * Shows a file memo as a horizontal strip of photo previews above an expandable description. The
 * constructor inflates the layout and sets up the recycler's layout manager and spacing, but the
 * adapter is only created on the first bind, because it needs the item width. Each bind turns the
 * memo's paths into indexed models, replaces the adapter's contents, refreshes the file size text
 * and resets the description to collapsed. Taps on a preview or on the arrow reach the handler as
 * a photo path.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.SyncPhotoModel
import nl.zalnefen.voicemail.utils.ui.dpToPixel
import nl.zalnefen.voicemail.utils.ui.recyclerview.HorizontalSpaceItemDecoration
import nl.zalnefen.voicemail.widget.ExpandableTextView

class QueuePhotoMemoSmallViewWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQueuePhotoMemoContentViewWidget(context, attrs, defStyleAttr) {

    /**
     * Set by the owner; while it is null, taps on previews and on the arrow do nothing.
     */
    var handler: QueuePhotoMemoUnexpandedViewWidgetHandler? = null
    /**
     * Looked up once on first access and then cached, which works because the layout is inflated
     * in init before anything reads it.
     */
    override val fileSizeText: TextView by lazy { findViewById<TextView>(R.id.fileSizeText) }

    /**
     * Assigned by initAdapter during the first bind; code that touches it expects bind to have
     * run.
     */
    private lateinit var syncedPhotoAdapter: SyncedPhotoAdapter

    init {
        // Must run before initRecycler, because the findViewById lookups need the inflated views.
        View.inflate(context, R.layout.widget_queue_photo_memo_unexpanded_view, this)

        initRecycler()
        initCollapseTextArrow()
    }

    private fun initCollapseTextArrow() {
        val arrowView = findViewById<ImageView>(R.id.photoDescriptionExpandArrow)
        arrowView.setOnClickListener {
            // With no photos bound there is nothing to open, so the tap is ignored; otherwise the
            // arrow opens the first photo.
            if (syncedPhotoAdapter.items.isEmpty()) return@setOnClickListener
            val item = syncedPhotoAdapter.items[0]
            handler?.photoPressed(item.imagePath)
        }
    }

    override fun bind(memo: FileMemo, itemWidth: Int) {
        // The adapter needs the item width, so it is created on the first bind
        if (!::syncedPhotoAdapter.isInitialized) {
            // Only the width from the first bind is kept; later binds with another width still
            // reuse this adapter and its original width.
            initAdapter(itemWidth)
        }

        // Each path is paired with its position, e.g. paths ["a", "b"] become (a, 0) and (b, 1).
        val list = memo.paths.mapIndexed { i, item -> SyncPhotoModel(item, i) }

        loadImages(list)
        setupFileSizeText(memo.paths)
        updateDescription(memo.description)
    }


    private fun initAdapter(viewWidth: Int) {
        val actionHandler = object : SyncedPhotoAdapter.ActionHandler {
            override fun photoClicked(path: String) {
                handler?.photoPressed(path)
            }
        }
        syncedPhotoAdapter = SyncedPhotoAdapter(actionHandler, viewWidth)
        findViewById<RecyclerView>(R.id.photosRecycler).adapter = syncedPhotoAdapter
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.photosRecycler).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // 6 dp is converted to pixels and truncated to an Int for the gap between previews.
        findViewById<RecyclerView>(R.id.photosRecycler).addItemDecoration(HorizontalSpaceItemDecoration(6.dpToPixel(context).toInt()))
    }

    override fun loadImages(models: List<SyncPhotoModel>) {
        // Clearing first makes this a replace, not an append, so a reused widget shows only the
        // current memo's photos.
        syncedPhotoAdapter.clear()
        syncedPhotoAdapter.addAll(models)
    }


    private fun updateDescription(description: String?) {
        // A null description is shown as empty text, so the arrow is hidden.
        (description ?: "").let {
            findViewById<ExpandableTextView>(R.id.photoMemoContentExpandableTextView).setContent(
                it
            )
            // Collapsed on every bind, so a widget reused for another memo does not stay expanded.
            findViewById<ExpandableTextView>(R.id.photoMemoContentExpandableTextView).collapse(
                true
            )
            // The arrow is only shown once the text is laid out and known to be long
            findViewById<ExpandableTextView>(R.id.photoMemoContentExpandableTextView).post {
                // Runs in a posted block, after the text has been laid out.
                findViewById<ImageView>(R.id.photoDescriptionExpandArrow).visibility =
                    findViewById<ExpandableTextView>(R.id.photoMemoContentExpandableTextView).isLongMemo().asVisibility()
            }
        }
    }

    interface QueuePhotoMemoUnexpandedViewWidgetHandler {
        fun photoPressed(path: String)
    }
}
