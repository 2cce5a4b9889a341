/*
 * Base RecyclerView adapter that keeps its own list of models and exposes it read-only. setItems
 * replaces the whole list and redraws every row.
 */
package nl.zalnefen.voicemail.ui.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.components.adapters.ViewHolder

abstract class LabelDropDownAdapter<V : View, M> : RecyclerView.Adapter<ViewHolder<V>>() {
    private val _items: MutableList<M> = mutableListOf()

    val items: List<M> get() = _items

    override fun getItemCount() = items.size

    /**
     * Copies the elements into the internal list, so later changes to the caller's list are not
     * seen.
     */
    fun setItems(items: List<M>) {
        this._items.clear()
        this._items.addAll(items)
        notifyDataSetChanged()
    }
}
