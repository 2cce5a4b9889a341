package nl.zalnefen.voicemail.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets each item but the first overlap the one before it by overlap pixels, along the list's
 * orientation.
 */
class OverlapItemDecorator(private val overlap: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        if (parent.layoutManager?.canScrollVertically() == true) {
            outRect.top = -overlap
        } else {
            outRect.left = -overlap
        }
    }
}
