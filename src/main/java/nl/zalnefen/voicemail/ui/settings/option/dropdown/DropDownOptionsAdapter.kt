/*
 * Feeds a RecyclerView with DropDownOption rows, each a DropDownOptionView bound to the entry at
 * its position. setItems swaps in a new list and redraws all rows. dropDownFeatures exposes that
 * same list, so selections made in the rows can be read back from the held objects.
 */
package nl.zalnefen.voicemail.ui.settings.option.dropdown

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.components.adapters.ViewHolder
import nl.zalnefen.voicemail.data.model.options.DropDownOption

/** Adapter for dropdown feature options */
class DropDownOptionsAdapter : RecyclerView.Adapter<ViewHolder<DropDownOptionView>>() {
    private val _features = mutableListOf<DropDownOption>()

    val dropDownFeatures: List<DropDownOption> get() = _features

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<DropDownOptionView> =
            ViewHolder(DropDownOptionView_.build(parent.context))

    override fun getItemCount(): Int = _features.size

    override fun onBindViewHolder(holder: ViewHolder<DropDownOptionView>, position: Int) {
        // Set on every bind because the row is built from the parent's context only, without the
        // parent, so here it gets full width and its own height.
        holder.view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        holder.view.bind(_features[position])
    }

    fun setItems(dropDownFeatures: List<DropDownOption>) {
        _features.clear()
        _features.addAll(dropDownFeatures)
        notifyDataSetChanged()
    }
}
