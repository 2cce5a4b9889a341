/*
 * Shows a list of checkable text rows and tracks which ones are ticked. Selection state lives on
 * the CheckableText items themselves: a row's checkbox listener writes into its item and calls
 * onSelectionChanged, and selectedItems reads the checked texts back out.
 */
package nl.zalnefen.voicemail.ui.queue.filter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter
import java.util.ArrayList

class SelectItemAdapter(private val onSelectionChanged: () -> Unit) : BaseRecyclerViewAdapter<CheckableText, CheckableTextView>() {
    /**
     * Recomputed on every access, for example items A checked, B unchecked and C checked give
     * ["A", "C"].
     */
    val selectedItems: List<String> get() {
        return items.filter { it.isChecked }.map { it.text }
    }

    override var items: List<CheckableText> = emptyList()
        set(value) {
        // Copies the incoming list, but the CheckableText objects are shared, so checking a row
        // changes the caller's objects too.
        val items = ArrayList<CheckableText>()
        items.addAll(value)
        field = items
        notifyDataSetChanged()
    }

    override fun onCreateView(
        parent: ViewGroup,
        viewType: Int
    ): CheckableTextView {
        return CheckableTextView_.build(
            parent.context
        )
    }

    override fun onBind(
        item: CheckableText,
        view: CheckableTextView
    ) {
        // Detach the previous listener so binding the checked state doesn't report a selection change
        view.findViewById<CheckBox>(R.id.checkBox)
            .setOnCheckedChangeListener { _: CompoundButton?, _: Boolean -> }
        view.bind(item)
        view.findViewById<CheckBox>(R.id.checkBox)
            .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                item.isChecked = isChecked
                onSelectionChanged()
            }
    }

    fun resetSelection() {
        // Does not call onSelectionChanged, and the rebind triggered below detaches listeners
        // before setting checked state.
        items.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }
}
