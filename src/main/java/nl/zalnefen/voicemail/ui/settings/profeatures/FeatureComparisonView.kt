/*
 * One row of the feature comparison table, showing a feature name and an icon for whether the
 * basic plan includes it. The constructor inflates view_feature into this layout, and bind relies
 * on that to find the name text and the icon. Builder.build creates a row from code with no
 * attributes.
 */
package nl.zalnefen.voicemail.ui.settings.profeatures

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.options.FeatureComparisonModel

/**
 * A single row in the pro features comparison table
 */
class FeatureComparisonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_feature, this)
    }

    class Builder {
        companion object {
            fun build(context: Context) = FeatureComparisonView(context)
        }
    }

    fun bind(feature: FeatureComparisonModel) {
        findViewById<TextView>(R.id.featureName).text = context.getString(feature.nameRes)
        findViewById<ImageView>(R.id.basicCheckMark).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (!feature.proExclusive) {
                    R.drawable.ic_checkmark_green
                } else {
                    R.drawable.ic_lock_black
                }
            )
        )
    }
}
