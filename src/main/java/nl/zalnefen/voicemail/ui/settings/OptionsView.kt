/*
 * Collapsible list of options whose open state is kept in a BooleanProperty. initialize must be
 * called first, since it inflates the layout and sets the lateinit property. Tapping outerLayout
 * toggles visibility, rotates the icon and writes the new state back.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.view_options.view.*
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.options.Option
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.settings.option.OptionsAdapter

class OptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val optionsAdapter = OptionsAdapter()
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var isExpandedProperty: BooleanProperty

    lateinit var preferences: Preferences

    fun initialize(areOptionsExpanded: BooleanProperty) {
        View.inflate(context, R.layout.view_options, this)
        initOptionsRecyclerView()
        initClickListeners()
        // Must be set before initExpand, which reads it.
        this.isExpandedProperty = areOptionsExpanded
        initExpand()
    }

    private fun initExpand() {
        val isExpanded = isExpandedProperty.value
        // With a stored false, toggleExpand(true) hides the list, rotates the icon and writes
        // false back. With a stored true nothing changes and the layout default applies.
        if (!isExpanded) {
            toggleExpand(!isExpanded)
        }
    }

    val options: List<Option>
        get() {
            return optionsAdapter.options
        }

    fun setItems(features: List<Option>) {
        optionsAdapter.setItems(features)
    }

    private fun initClickListeners() {
        outerLayout.setOnClickListener {
            toggleExpand(isExpandedProperty.value)
        }
    }

    /**
     * The parameter is the state before the toggle. For example, true hides the list and stores
     * false, while false shows it and stores true.
     */
    private fun toggleExpand(expanded: Boolean) {
        optionsExpandIcon.animate().rotationBy(180f)
        optionsRecyclerView.visibility = expanded.not().asVisibility()

        isExpandedProperty.value = !expanded
    }

    private fun initOptionsRecyclerView() {
        optionsRecyclerView.layoutManager = LinearLayoutManager(context)
        optionsRecyclerView.adapter = optionsAdapter
    }
}
