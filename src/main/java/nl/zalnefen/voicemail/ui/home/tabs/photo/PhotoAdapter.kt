/*
 * Shows a list of PhotoModel items as PhotoView cells, giving each bound view a remove callback
 * that deletes the photo's files, drops the item and then tells the outer ActionHandler.
 * onBindViewHolder resets each view's size before handing off to onBind.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.view.ViewGroup
import java.io.File
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter

class PhotoAdapter(val actionHandler: ActionHandler) : BaseRecyclerViewAdapter<PhotoModel, PhotoView>() {
    override fun onCreateView(parent: ViewGroup, viewType: Int): PhotoView {
        return PhotoView(parent.context)
    }

    override fun onBind(item: PhotoModel, view: PhotoView) {
        view.bind(item, object : PhotoView.ActionHandler {
            override fun removeImage() {
                val image = item.image
                // Only photos not picked from the gallery have their file at image.path deleted;
                // gallery files stay on disk.
                if (!item.fromGallery) {
                    val file = File(image.path)
                    if (file.exists())
                        file.delete()
                }
                // Any compressed copy is deleted whatever the photo's source.
                image.compressedFilePath?.let { imgPath ->
                    val file = File(imgPath)
                    if (file.exists())
                        file.delete()
                }
                remove(item)
                // Checked after remove, so the count already excludes this item; for the last
                // photo onAllRemoved fires before onPhotoRemoved.
                if (itemCount == 0)
                    actionHandler.onAllRemoved()
                actionHandler.onPhotoRemoved(item)
            }
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.ViewHolder<PhotoView>, position: Int) {
        // Photos keep their own size instead of the parent's layout params
        holder.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        onBind(items[position], holder.view)
    }

    interface ActionHandler {
        fun onAllRemoved()
        fun onPhotoRemoved(item: PhotoModel)
    }
}
