/*
 * Shows the home screen's recipients as a RecyclerView list with two extra rows: a save button and
 * an add-recipient button. Submitted lists are sorted by order before diffing. Every row position
 * is mapped through saveButtonPositionOption, which puts the save row either first or just before
 * the add row, and the add row is always last. Each view type is a layout resource that is
 * inflated as is. The enabled and deactivated flags apply to every row, and changing either one
 * rebinds the whole list.
 */
package nl.zalnefen.voicemail.ui.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.view_recipient_button_main.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.model.options.SaveButtonPositionOption
import nl.zalnefen.voicemail.ui.home.buttons.SaveButton

class HomeRecipientAdapter(private val initialSaveButtonPositionOption: SaveButtonPositionOption) :
    ListAdapter<Recipient, HomeRecipientAdapter.ViewHolder>(DiffUtilCallback()) {

    /**
     * View types double as layout ids, so onCreateViewHolder inflates viewType directly; TYPE_MAIN
     * and TYPE_VERIFIED are public while the two button types stay private.
     */
    companion object {
        const val TYPE_MAIN = R.layout.view_recipient_button_main
        const val TYPE_VERIFIED = R.layout.view_recipient_button_verified
        private const val TYPE_ADD_ONE = R.layout.view_recipient_add_one
        private const val TYPE_SAVE_BUTTON = R.layout.view_home_button_save
    }

    var isDeactivated: Boolean = false
        set(value) {
            field = value
            // Rebinds all rows, since the save button and every recipient row read this flag while
            // binding.
            notifyDataSetChanged()
        }

    var isEnabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onRecipientClicked: (Recipient) -> Unit = {}
    var onAddRecipientClicked: () -> Unit = {}
    var onSaveClicked: () -> Unit = {}

    var saveButtonPositionOption: SaveButtonPositionOption = initialSaveButtonPositionOption
        set(value) {
            // Skips the full rebind when the position does not actually change.
            if (field == value) return
            field = value

            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    override fun submitList(list: MutableList<Recipient>?) {
        // sortedBy returns a new list that is stably ordered by order, so ListAdapter diffs and
        // exposes this sorted copy as currentList; a null list clears the recipients.
        super.submitList(list?.sortedBy { recipient ->
            recipient.order
        })
    }

    override fun getItemCount(): Int {
        // Add one for the add recipient button and one for the save button.
        return super.getItemCount() + 2
    }

    override fun getItemViewType(position: Int): Int {
        // Give save and add recipient button priority.
        return when {
            itemCount == 2 -> {
                // Without recipients only the save and add recipient buttons are shown.
                if (position == 0) TYPE_SAVE_BUTTON else TYPE_ADD_ONE
            }
            // With three recipients itemCount is 5. TOP gives save at 0, recipients at 1 to 3 and
            // add at 4. BOTTOM gives recipients at 0 to 2, save at 3 and add at 4.
            position == saveButtonPosition -> TYPE_SAVE_BUTTON
            position == addRecipientButtonPosition -> TYPE_ADD_ONE
            // Any value of main other than true gives the verified layout.
            getRecipientForPosition(position).main == true -> TYPE_MAIN
            else -> TYPE_VERIFIED
        }
    }

    private val saveButtonPosition
        get(): Int = when (saveButtonPositionOption) {
            SaveButtonPositionOption.TOP -> 0
            SaveButtonPositionOption.BOTTOM -> itemCount - 2
        }

    private val addRecipientButtonPosition get(): Int = itemCount - 1

    private fun getRecipientForPosition(position: Int) =
        when (saveButtonPositionOption) {
            // TOP shifts recipients down by one row, so row 1 reads list index 0; BOTTOM uses the
            // position unchanged.
            SaveButtonPositionOption.TOP -> getItem(position - 1)
            SaveButtonPositionOption.BOTTOM -> getItem(position)
        }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (getItemViewType(position)) {
            TYPE_SAVE_BUTTON -> {
                holder.itemView.setOnClickListener { onSaveClicked() }
                (holder.itemView as SaveButton).apply {
                    isEnabled = this@HomeRecipientAdapter.isEnabled
                    deactivated = this@HomeRecipientAdapter.isDeactivated
                }
            }
            TYPE_ADD_ONE -> holder.itemView.setOnClickListener { onAddRecipientClicked() }
            else -> {
                // Recipient rows take clicks only through the inner button set in bind, not
                // through the row itself.
                holder.itemView.setOnClickListener(null)
                holder.bind(
                    item = getRecipientForPosition(position),
                    enabled = isEnabled,
                    isDeactivated = isDeactivated
                )
            }
        }
    }

    /**
     * Looks up by email in the current sorted list and returns the first match, or null when none
     * matches.
     */
    fun getMainRecipient(primaryEmail: String): Recipient? = getRecipient(primaryEmail)

    private fun getRecipient(email: String): Recipient? =
        currentList.find { it.email == email }

    fun tryToGetRecipientView(recipient: Recipient, layoutManager: RecyclerView.LayoutManager?): View? {
        val position = currentList.indexOf(recipient)
        if (position == -1) return null
        // Converts the list index to a row position with the same one-row shift as
        // getRecipientForPosition. The result is null when the recipient is not in the list, the
        // layout manager is null, or the row is not laid out.
        return layoutManager?.findViewByPosition(if (saveButtonPositionOption == SaveButtonPositionOption.TOP) position + 1 else position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View
            get() = itemView

        fun bind(item: Recipient, enabled: Boolean, isDeactivated: Boolean) {
            val button = itemView.button
            button.text = item.email.toString()
            itemView.isActivated = !isDeactivated
            itemView.sendIcon?.isActivated = !isDeactivated
            itemView.button.isEnabled = enabled
            itemView.sendIcon?.isEnabled = enabled
            button.setOnClickListener {
                // enabled is captured at bind time; it stays current because changing isEnabled
                // rebinds every row.
                if (enabled) onRecipientClicked(item)
            }
        }
    }

    private class DiffUtilCallback : DiffUtil.ItemCallback<Recipient>() {
        /**
         * Rows are identified by email and count as changed only when email or main differs, so
         * edits to other fields do not rebind a row.
         */
        override fun areItemsTheSame(oldItem: Recipient, newItem: Recipient) =
            oldItem.email == newItem.email

        override fun areContentsTheSame(oldItem: Recipient, newItem: Recipient) =
            oldItem.email == newItem.email && oldItem.main == newItem.main
    }
}
