/*
 * Shows a DropDownOption as a labelled dropdown and records the user's choice back into it. bind
 * keeps a reference to the option and passes its label, choices and current selection to
 * initDropDownView. onItemSelected then stores the chosen position as that option's
 * selectedOption.
 */
package nl.zalnefen.voicemail.ui.settings.option.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView

import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.ui.settings.LabelDropDownView

import org.androidannotations.annotations.EViewGroup

/** View of a DropDownOption */
@EViewGroup
open class DropDownOptionView : LabelDropDownView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var dropDownFeature: DropDownOption? = null

    fun bind(dropDownFeature: DropDownOption) {
        this.dropDownFeature = dropDownFeature
        initDropDownView(
            context.getString(dropDownFeature.name),
            dropDownFeature.options,
            dropDownFeature.selectedOption
        )
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Does nothing while no option has been bound, since the field starts as null.
        dropDownFeature?.selectedOption = position
    }
}
