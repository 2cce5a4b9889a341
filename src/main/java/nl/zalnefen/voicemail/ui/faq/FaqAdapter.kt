/*
 * Recycler adapter that shows Question items as FaqView rows. It keeps its own copy of the list,
 * so setItems replaces all content and refreshes every row at once. Every row except the last
 * shows a divider.
 */
package nl.zalnefen.voicemail.ui.faq

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.adapters.ViewHolder

open class FaqAdapter : RecyclerView.Adapter<ViewHolder<FaqView>>()  {

    private val _question: MutableList<Question> = mutableListOf()
    val question: MutableList<Question> get() = _question

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<FaqView> {
        // Each holder gets a new view. Because bind resets the expanded state, recycled rows start
        // collapsed.
        return ViewHolder(FaqView_.build(parent.context))
    }

    override fun getItemCount(): Int {
        return _question.size
    }

    override fun onBindViewHolder(holder: ViewHolder<FaqView>, position: Int) {
        holder.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.view.bind(_question[position])
        // With three items, positions 0 and 1 show the divider and position 2 hides it.
        if (position != itemCount - 1) {
            holder.view.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        } else {
            holder.view.findViewById<View>(R.id.divider).visibility = View.GONE
        }
    }

    fun setItems(question: List<Question>) {
        _question.clear()
        _question.addAll(question)
        notifyDataSetChanged()
    }

}
