/*
 * Lists fixed-width photo previews and can leave one selected photo out of the shown list.
 * setAllItems stores the full list; the first setSelected filters the chosen photo out of it and
 * records it as hidden, and later calls swap the newly chosen photo for the previously hidden one
 * in place. unSelectAll only clears the filtered list, so the next setSelected filters again from
 * the full list.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo

import android.view.ViewGroup

import nl.zalnefen.voicemail.data.model.SyncPhotoModel
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter

import java.io.File

class SyncedPhotoAdapter(private val actionHandler: ActionHandler? = null, private val itemWidth: Int) :
    BaseRecyclerViewAdapter<SyncPhotoModel, SyncedPhotoView>() {
    /**
     * Path of the photo currently left out of the shown items, or null before any selection.
     */
    private var hiddenImage: String? = null
    private var unfilteredItems = emptyList<SyncPhotoModel>()
    private var filteredItems = emptyList<SyncPhotoModel>()

    override fun onCreateView(parent: ViewGroup, viewType: Int): SyncedPhotoView {
        return SyncedPhotoView(parent.context)
    }

    override fun onBind(item: SyncPhotoModel, view: SyncedPhotoView) {
        view.bind(item.imagePath, itemWidth)

        view.setOnClickListener {
            // Only paths that exist as files are clickable, so a path that is not a file gives no
            // callback.
            if (File(item.imagePath).exists().not()) return@setOnClickListener
            actionHandler?.photoClicked(item.imagePath)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.view as SyncedPhotoView).layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        onBind(items[position], holder.view)
    }

    override var items: List<SyncPhotoModel> = emptyList()


    fun setAllItems(items: List<SyncPhotoModel>) {
        this.unfilteredItems = items
    }
    fun setSelected(path: String) {
        // First selection: hide the selected photo from the full list
        if (filteredItems.isEmpty()) {
            this.filteredItems = unfilteredItems.filter { it.imagePath != path }
            this.items = filteredItems
            hiddenImage = path
            notifyDataSetChanged()
            return
        }

        // Later selections: put the previously hidden photo in the place of the new one
        val deselectedIndex = filteredItems.indexOfFirst { it.imagePath == path }
        val itemsMutable = filteredItems.toMutableList()

        hiddenImage?.let {
            // If the path is not in the shown list, or nothing was hidden, the list stays as it
            // is, but the path still becomes the hidden one.
            if (deselectedIndex != INDEX_NOT_FOUND) {
                itemsMutable[deselectedIndex] =
                    SyncPhotoModel(it, deselectedIndex)
            }
        }

        this.filteredItems = itemsMutable.toList()
        this.items = filteredItems
        hiddenImage = path
        notifyItemChanged(deselectedIndex)
    }

    fun unSelectAll() {
        // Leaves items and hiddenImage alone, so the shown list does not change until the next
        // setSelected.
        filteredItems = emptyList()
    }

    interface ActionHandler {
        fun photoClicked(path: String)
    }

    companion object {
        const val INDEX_NOT_FOUND = -1
    }
}
