/*
 * Recycler adapter for photo previews that gives every cell the same width and reports taps by
 * path. It also keeps a full list from setAllItems. Through setSelected it shows that list minus
 * one hidden photo, and swaps the hidden photo back in when another photo is selected.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.photo

import android.view.ViewGroup
import nl.zalnefen.voicemail.data.model.SyncPhotoModel
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter

class SyncedPhotoAdapter(
    private val actionHandler: ActionHandler? = null,
    private val itemWidth: Int
) : BaseRecyclerViewAdapter<SyncPhotoModel, SyncedPhotoView>() {

    interface ActionHandler {
        fun photoClicked(path: String)
    }

    private var unfilteredItems: List<SyncPhotoModel> = emptyList()
    private var filteredItems: List<SyncPhotoModel> = emptyList()
    private var hiddenImage: String? = null

    override var items: List<SyncPhotoModel> = emptyList()

    override fun onBindViewHolder(holder: ViewHolder<SyncedPhotoView>, position: Int) {
        // Each cell is forced to itemWidth wide, with wrapped height, before binding.
        holder.view.layoutParams =
            ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        onBind(items[position], holder.view)
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): SyncedPhotoView {
        return SyncedPhotoView(parent.context)
    }

    override fun onBind(item: SyncPhotoModel, view: SyncedPhotoView) {
        item.apply {
            view.bind(this.imagePath, itemWidth)
            view.setOnClickListener {
                actionHandler?.photoClicked(this.imagePath)
            }
        }
    }

    /***
     * Puts a complete list of the items inside the adapter,
     * for later use cases related to hiding an item
     *
     * @param items
     */
    fun setAllItems(items: List<SyncPhotoModel>) {
        unfilteredItems = items
    }

    /**
     * For a full list [a, b, c], setSelected(a) shows [b, c] and hides a. A following
     * setSelected(c) finds c at index 1, puts a there to show [b, a], and hides c. The first
     * branch runs whenever the shown list is empty, including before any selection.
     */
    fun setSelected(path: String) {
        val selectedIndex: Int = if (filteredItems.isEmpty()) {
            val filtered = unfilteredItems.filter { it.imagePath != path }
            filteredItems = filtered
            this.items = filteredItems
            hiddenImage = path
            notifyDataSetChanged()
            return
        } else {
            filteredItems.indexOfFirst { it.imagePath == path }
        }
        val list = filteredItems.toMutableList()
        if (hiddenImage != null && selectedIndex != -1) {
            list[selectedIndex] = SyncPhotoModel(hiddenImage!!, selectedIndex)
        }
        filteredItems = list.toList()
        this.items = filteredItems
        hiddenImage = path
        notifyItemChanged(selectedIndex)
    }

    companion object {
        const val INDEX_NOT_FOUND = -1
    }


}
