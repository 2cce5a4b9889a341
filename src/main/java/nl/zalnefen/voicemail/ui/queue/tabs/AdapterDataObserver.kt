/*
 * Forwards RecyclerView adapter change events to two callbacks given at construction. Every
 * change, range change, insert, move and removal runs the default handling and then
 * handleEmptyState. Inserts also pass their start position and count to notifyRangeChanged. Both
 * callbacks default to doing nothing, so a caller can supply only the one it needs.
 */
package nl.zalnefen.voicemail.ui.queue.tabs

import androidx.recyclerview.widget.RecyclerView

class AdapterDataObserver(
    val handleEmptyState: () -> Unit = {},
    val notifyRangeChanged: (Int, Int) -> Unit = { _, _ -> }
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        handleEmptyState.invoke()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        handleEmptyState.invoke()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)
        handleEmptyState.invoke()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        handleEmptyState.invoke()
        // Runs after the empty-state check; for example, three items inserted at position 0 call
        // notifyRangeChanged(0, 3).
        notifyRangeChanged.invoke(positionStart, itemCount)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        handleEmptyState.invoke()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        handleEmptyState.invoke()
    }
}
