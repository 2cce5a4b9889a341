/*
 * Adds space pixels to the right of every item except the last, so gaps fall only between items.
 */
package nl.zalnefen.voicemail.utils.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels between neighbouring items of a horizontal list.
 */
class HorizontalSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with NO_POSITION, such as one being removed, gets no offset.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.right = space
        }
    }
}
