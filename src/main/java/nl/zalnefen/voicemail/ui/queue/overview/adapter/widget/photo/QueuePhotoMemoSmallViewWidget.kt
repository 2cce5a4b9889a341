/*
 * Shows a memo's photos as a five-column grid of square previews, with the total file size and an
 * optional collapsible description. bind builds the photo adapter on its first call, turns the
 * memo's paths into indexed models, replaces the adapter's contents and then fills in the size and
 * description. Photo taps go through the adapter's ActionHandler to the optional handler set with
 * setHandler. A tap released anywhere on the grid is reported as a click on this whole widget.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.photo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.widget_overview_photo_memo_unexpanded_view.view.*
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

    override val fileSizeText: TextView by lazy { findViewById<TextView>(R.id.fileSizeText) }
    /**
     * Created on the first bind because it needs the item width, so loadImages must not run before
     * bind.
     */
    private lateinit var syncedPhotoAdapter: SyncedPhotoAdapter
    /**
     * Null until setHandler is called, and photo taps are dropped while it is null.
     */
    private var handler: QueuePhotoMemoUnexpandedViewWidgetHandler? = null

    fun setHandler(handler: QueuePhotoMemoUnexpandedViewWidgetHandler) {
        this.handler = handler
    }

    init {
        inflate(context, R.layout.widget_overview_photo_memo_unexpanded_view, this)
        initRecycler()
    }

    override fun bind(memo: FileMemo, itemWidth: Int) {
        // The width passed on the first bind is kept for the adapter's lifetime, and later widths
        // are ignored.
        if (!::syncedPhotoAdapter.isInitialized) {
            initAdapter(itemWidth)
        }
        // Each model carries its position in memo.paths, so paths [x, y] become (x, 0) and (y, 1).
        memo.paths.mapIndexed { index: Int, path: String ->
            SyncPhotoModel(path, index)
        }.let { memos: List<SyncPhotoModel> ->
            loadImages(memos)
        }
        setupFileSizeText(memo.paths)
        updateDescription(memo.description)
    }

    private fun initAdapter(viewWidth: Int) {
        syncedPhotoAdapter = SyncedPhotoAdapter(
            object : SyncedPhotoAdapter.ActionHandler {
                override fun photoClicked(path: String) {
                    handler?.photoPressed(path)
                }
            },
            viewWidth
        )
        photosRecycler.adapter = syncedPhotoAdapter
    }

    interface QueuePhotoMemoUnexpandedViewWidgetHandler {
        fun photoPressed(path: String)
    }

    private fun initRecycler() {
        photosRecycler.layoutManager = GridLayoutManager(
            context,
            AMOUNT_IMAGES_HORIZONTAL,
            RecyclerView.VERTICAL,
            false
        )
        photosRecycler.addItemDecoration(
            HorizontalSpaceItemDecoration(PREVIEW_ITEMS_MARGIN.dpToPixel(context).toInt())
        )
        // Returning true claims the touch, and on ACTION_UP the widget's own click handling runs,
        // so the grid acts as one tap target.
        photosRecycler.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
                return true
            }
        })
    }

    override fun loadImages(models: List<SyncPhotoModel>) {
        syncedPhotoAdapter.clear()
        syncedPhotoAdapter.addAll(models)
    }

    private fun updateDescription(description: String?) {
        photoMemoContentExpandableTextView.let { expandableTextView: ExpandableTextView ->
            if (description.isNullOrEmpty()) {
                expandableTextView.visibility = View.GONE
                photoDescriptionExpandArrow.visibility = View.GONE
            } else {
                expandableTextView.visibility = View.VISIBLE
                expandableTextView.setContent(description)
                expandableTextView.collapse(postDelayed = true)
                // isLongMemo is read in a posted runnable so that it runs on a later turn of the
                // main thread, after setContent and collapse, and the arrow shows only for long
                // text.
                expandableTextView.post {
                    photoDescriptionExpandArrow.visibility = expandableTextView.isLongMemo.asVisibility()
                }
            }
        }
    }

}
