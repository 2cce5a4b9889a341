/*
 * Feeds a list of Option toggles to a RecyclerView, with one OptionView row per entry. setItems
 * replaces the whole list and redraws every row. Rows write switch changes into the held Option
 * objects, so reading options afterwards returns the edited state.
 */
package nl.zalnefen.voicemail.ui.settings.option

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.components.adapters.ViewHolder
import nl.zalnefen.voicemail.data.model.options.Option

import org.androidannotations.annotations.EBean

/** Adapter for single boolean feature toggles */
@EBean
open class OptionsAdapter : RecyclerView.Adapter<ViewHolder<OptionView>>() {
    private val _options = mutableListOf<Option>()

    /**
     * Read-only view of the same backing list rather than a copy, so it reflects later setItems
     * calls.
     */
    val options: List<Option> get() = _options

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<OptionView> =
            ViewHolder(OptionView_.build(parent.context))

    override fun getItemCount(): Int = _options.size

    override fun onBindViewHolder(holder: ViewHolder<OptionView>, position: Int) {
        holder.view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        holder.view.bind(_options[position])
    }

    fun setItems(features: List<Option>) {
        _options.clear()
        _options.addAll(features)
        notifyDataSetChanged()
    }
}
