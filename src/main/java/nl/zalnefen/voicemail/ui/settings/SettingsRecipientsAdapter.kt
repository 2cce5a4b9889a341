/*
 * Shows recipients as SettingsEmailFieldView rows and forwards each row's delete, drag-handle and
 * unsubscribe taps to the ActionHandler. During a drag, swapItems rewrites the order values of the
 * two recipients and re-sorts the list. notifyItemSwapped then hands the resulting list to
 * onItemDragged. setItemsAndNotify replaces the whole list and redraws every row.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter
import nl.zalnefen.voicemail.utils.dragrecycler.DraggableAdapter
import nl.zalnefen.voicemail.widget.SettingsEmailFieldView

class SettingsRecipientsAdapter(
    private val context: Context,
    private val actionHandler: ActionHandler
) : BaseRecyclerViewAdapter<Recipient, SettingsEmailFieldView>(), DraggableAdapter {

    override var items: List<Recipient> = emptyList()

    interface ActionHandler {
        fun onDragClick(holder: RecyclerView.ViewHolder)
        fun onDeleteClick(recipient: Recipient)
        fun onUnsubscribeClicked(recipient: Recipient)
        fun onItemDragged(recipients: List<Recipient>)
    }

    override fun onCreateView(
        parent: ViewGroup,
        viewType: Int
    ): SettingsEmailFieldView {
        return SettingsEmailFieldView.create(
            parent.context,
            { actionHandler.onDeleteClick(it) },
            { actionHandler.onDragClick(it) },
            { actionHandler.onUnsubscribeClicked(it) }
        )
    }

    /**
     * Binding happens here, not in onBind. Each row also gets its holder, which is the type that
     * onDragClick expects.
     */
    override fun onBindViewHolder(holder: ViewHolder<SettingsEmailFieldView>, position: Int) {
        val view = holder.view.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val item = items[position]
        view.bind(item, holder)
    }

    override fun onBind(item: Recipient, view: SettingsEmailFieldView) {}


    override fun swapItems(fromPosition: Int, toPosition: Int) {
        // Order values are 1-based positions. Swapping rows 0 and 1 gives the first recipient
        // order 2 and the second order 1, so the sort below moves each into its new place. The
        // Recipient objects themselves are changed in place.
        items[fromPosition].order = toPosition + 1
        items[toPosition].order = fromPosition + 1

        updateItems(items.sortedBy { item -> item.order })

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun notifyItemSwapped() {
        actionHandler.onItemDragged(items)
    }

    private fun updateItems(newItems: List<Recipient>) {
        this.items = newItems
    }

    fun setItemsAndNotify(items: List<Recipient>) {
        updateItems(items)
        notifyDataSetChanged()
    }
}
