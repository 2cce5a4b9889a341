/*
 * Feeds a list of exclusive features into a RecyclerView, one ExclusiveFeatureView per row.
 * setItems replaces the whole list and redraws every row. Each bind passes the row's feature and
 * the shared info callback into the view, which then edits that feature in place.
 */
package nl.zalnefen.voicemail.ui.settings.exclusive

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.components.adapters.ViewHolder
import nl.zalnefen.voicemail.data.model.exclusive.ExclusiveFeature

open class ExclusiveFeaturesAdapter(
    private val proExclusiveInfoListener: () -> Unit,
) : RecyclerView.Adapter<ViewHolder<ExclusiveFeatureView>>() {

    private val _features: MutableList<ExclusiveFeature> = mutableListOf()
    /**
     * This is a read-only cast of the internal list, not a copy, so it reflects later setItems
     * calls and in-place selection changes.
     */
    val features
        get() = _features as List<ExclusiveFeature>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<ExclusiveFeatureView> {
        val view = ExclusiveFeatureView(parent.context)
        return ViewHolder(view)
    }

    override fun getItemCount() = _features.size

    override fun onBindViewHolder(holder: ViewHolder<ExclusiveFeatureView>, position: Int) {
        // Layout params are reassigned on every bind so each row fills the width and wraps its
        // height.
        holder.view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        holder.view.bind(
            dropDownFeature = _features[position],
            proExclusiveInfoListener = proExclusiveInfoListener
        )
    }

    /**
     * An empty input leaves the adapter with zero rows. The input's elements are copied into the
     * internal list, so later changes to the caller's list are not tracked.
     */
    fun setItems(exclusiveFeatures: List<ExclusiveFeature>) {
        this._features.clear()
        this._features.addAll(exclusiveFeatures)

        notifyDataSetChanged()
    }
}
