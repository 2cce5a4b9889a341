/*
 * Shows one exclusive feature as a labelled dropdown whose selection is gated by the feature's
 * unlocked flag. The adapter calls bind, which stores the feature and info callback, then applies
 * the lock state, the dropdown contents and the opacity. Later selections either write the chosen
 * position back into the feature or, when it is locked, only invoke the callback.
 */
package nl.zalnefen.voicemail.ui.settings.exclusive

import android.content.Context
import android.view.View
import android.widget.AdapterView

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.exclusive.ExclusiveFeature
import nl.zalnefen.voicemail.ui.settings.LabelDropDownView

open class ExclusiveFeatureView(context: Context) : LabelDropDownView(context) {

    /**
     * Both lateinit fields are set only in bind, so a selection arriving before bind throws an
     * uninitialized-property exception.
     */
    private lateinit var dropDownFeature: ExclusiveFeature
    private lateinit var proExclusiveInfoListener: () -> Unit

    init {
        inflate(context, R.layout.view_label_drop_down, this)
    }

    fun bind(
        dropDownFeature: ExclusiveFeature,
        proExclusiveInfoListener: () -> Unit
    ) {
        this.dropDownFeature = dropDownFeature
        this.proExclusiveInfoListener = proExclusiveInfoListener
        handleState(dropDownFeature)
    }

    /**
     * The feature object is the same instance held in the adapter's list, so storing
     * selectedOption here is visible through the adapter's features.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!dropDownFeature.unlocked) {
            proExclusiveInfoListener()
            return
        } else {
            dropDownFeature.selectedOption = position
        }
    }

    private fun handleState(dropDownFeature: ExclusiveFeature) {
        if (dropDownFeature.unlocked) unlockOptions()
        else lockOptions()

        initDropDownView(
            context.getString(dropDownFeature.name),
            dropDownFeature.options,
            dropDownFeature.selectedOption
        )
        // Locked features are drawn at half opacity (0.5F) and unlocked ones at full opacity (1F).
        this.alpha = if (dropDownFeature.unlocked) 1F else 0.5F
    }
}
