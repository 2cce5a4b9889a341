/*
 * Lists recipients as radio buttons and keeps a single selection, stored as an adapter position.
 * Checking a button stores its position, which calls onRecipientSelected, and asks for the
 * previously selected row to be rebound so its button is unchecked. Binding sets each button's
 * checked state from the stored position. The attached RecyclerView is kept only to decide whether
 * that rebind request may be made at that moment, and getSelectedRecipient reads the same
 * position.
 */
package nl.zalnefen.voicemail.widget.changemainrecipient

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter

/** Adapter for displaying and choosing between recipients */
class ChangeMainRecipientRadioAdapter(
    private val onRecipientSelected: (Recipient) -> Unit,
) : BaseRecyclerViewAdapter<Recipient, RadioButton>() {
    /**
     * The setter calls the callback with items[value] on every assignment, so only valid indices
     * may be set. The initial -1 does not go through the setter.
     */
    private var selectedItemPosition = UNSELECTED_FLAG
        set(value) {
            field = value
            onRecipientSelected(items[value])
        }

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        parent: ViewGroup,
        viewType: Int,
    ) = RadioButton(parent.context)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(
        holder: BaseRecyclerViewAdapter.ViewHolder<out RadioButton>,
        position: Int,
    ) {
        // The listener is attached before isChecked is set below. Binding the selected row onto an
        // unchecked recycled button therefore fires it, reassigning the same position and calling
        // the callback again.
        holder.view.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) return@setOnCheckedChangeListener
            val previouslySelectedPosition = selectedItemPosition
            selectedItemPosition = position

            // The previously selected item is rebound so its button gets unchecked
            val recyclerView = this.recyclerView
            // RecyclerView rejects notifyItemChanged while it is computing a layout, so the rebind
            // is only requested when it is idle and not laying out.
            val previousHolderIsVisible =
                recyclerView != null && !recyclerView.isComputingLayout &&
                    recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE

            if (previouslySelectedPosition > UNSELECTED_FLAG && previousHolderIsVisible) {
                notifyItemChanged(previouslySelectedPosition)
            }
        }

        holder.view.isChecked = position == selectedItemPosition

        super.onBindViewHolder(holder, position)
    }

    override fun onBind(
        item: Recipient,
        view: RadioButton,
    ) {
        view.text = item.email
    }

    /**
     * Get our selected recipient
     *
     * @return The selected recipient, null if none is selected
     */
    fun getSelectedRecipient(): Recipient? {
        // -1 means no button has been checked yet.
        if (selectedItemPosition == UNSELECTED_FLAG) return null

        return items[selectedItemPosition]
    }

    companion object {
        private const val UNSELECTED_FLAG = -1
    }
}
