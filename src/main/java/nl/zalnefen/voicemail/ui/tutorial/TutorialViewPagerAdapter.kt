/*
 * Supplies tutorial pages to the pager. Each layout id is inflated once, up front, into a
 * standalone view. Each page holder is an empty full-size ConstraintLayout, and on bind the
 * matching prebuilt view is moved into it.
 */
package nl.zalnefen.voicemail.ui.tutorial

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter
import nl.zalnefen.voicemail.ui.base.setItems

class TutorialViewPagerAdapter(
    private val context: Context
) : BaseRecyclerViewAdapter<View, ConstraintLayout>() {

    /**
     * Sets views by inflating them
     */
    fun setViewsByRes(viewsRes: List<Int>) {
        // Inflating with no parent leaves each view without layout params until onBind sets them.
        // The order of the ids becomes the page order.
        val views = viewsRes.map {
            View.inflate(context, it, null)
        }
        setItems(views)
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): ConstraintLayout = ConstraintLayout(context)
        .apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }

    override fun onBind(item: View, view: ConstraintLayout) {
        // Holders are reused, so the old page is cleared first. A view can have only one parent,
        // so it is detached from any previous holder, since addView would otherwise throw
        // IllegalStateException.
        view.removeAllViews()
        (item.parent as? ViewGroup)?.removeView(item)
        item.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
        view.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }.addView(item)
    }
}
