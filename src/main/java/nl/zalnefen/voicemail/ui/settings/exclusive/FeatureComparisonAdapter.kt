/*
 * Renders a fixed list of feature comparison rows. Views come from the FeatureComparisonView
 * builder, and each bind fills one row from its model and sets a striped background. The list is
 * given at construction and never changes, so the item count stays constant.
 */
package nl.zalnefen.voicemail.ui.settings.exclusive

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.adapters.ViewHolder
import nl.zalnefen.voicemail.data.model.options.FeatureComparisonModel
import nl.zalnefen.voicemail.ui.settings.profeatures.FeatureComparisonView

class FeatureComparisonAdapter(
    private val features: List<FeatureComparisonModel>
) : RecyclerView.Adapter<ViewHolder<FeatureComparisonView>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<FeatureComparisonView> {
        val context = parent.context
        val view = FeatureComparisonView.Builder.build(context)

        return ViewHolder(view)
    }

    override fun getItemCount() = features.size

    override fun onBindViewHolder(holder: ViewHolder<FeatureComparisonView>, position: Int) {
        // Like the other settings adapters, this forces full width and wrapped height on every
        // bind.
        holder.view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        holder.view.bind(
            feature = features[position]
        )
        // Alternate row backgrounds: even rows white, odd rows light blue
        val color = if (position % 2 == 0) R.color.white else R.color.light_blue
        // Views are recycled, so the background must be reset on every bind. For example, a view
        // first bound at position 0 (white) and reused at position 3 gets 3 % 2 = 1, which is
        // light_blue.
        holder.view.background = ContextCompat.getDrawable(holder.view.context, color)
    }
}
