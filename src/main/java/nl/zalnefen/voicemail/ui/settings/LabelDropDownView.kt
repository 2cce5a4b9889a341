/*
 * Abstract base for a labelled spinner row. A subclass must hold a layout with dropDownLabel and
 * lockableSpinner, then call initDropDownView. The callback for the initial selection is dropped,
 * and later selections reach the abstract onItemSelected, forced to the default index while the
 * spinner is locked. lockOptions and unlockOptions only flip the spinner's unlocked flag.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.adapters.spinner.CustomDropDownAdapter
import nl.zalnefen.voicemail.widget.LockableSpinner

abstract class LabelDropDownView : LinearLayout {
    companion object {
        /**
         * Position reported and stored whenever a selection is made on a locked spinner.
         */
        private const val DEFAULT_DISABLED_INDEX = 0
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    fun initDropDownView(label: String, options: List<Spanned>, selectedOption: Int) {
        findViewById<TextView>(R.id.dropDownLabel).text = label
        initSpinner(options, selectedOption)
    }

    private fun initSpinner(options: List<Spanned>, selectedOption: Int) {
        // The item layout follows the lock state at setup time. Locking or unlocking later does
        // not swap it unless initDropDownView runs again.
        val itemLayout = when {
            findViewById<LockableSpinner>(R.id.lockableSpinner).unlocked -> R.layout.exclusive_feature_spinner_dropdown_item_unlocked
            else -> R.layout.exclusive_feature_spinner_dropdown_item
        }
        val adapter = CustomDropDownAdapter(
            context,
            R.layout.simple_spinner_item,
            itemLayout, options, selectedOption
        )

        findViewById<LockableSpinner>(R.id.lockableSpinner).adapter = adapter
        findViewById<LockableSpinner>(R.id.lockableSpinner).setSelection(selectedOption)
        // The first selection callback comes from the initial setup, not from the user
        var ignoreItemSelected = true

        // ignoreItemSelected is a local captured by this listener, so each initSpinner call gets a
        // fresh flag.
        findViewById<LockableSpinner>(R.id.lockableSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (ignoreItemSelected) {
                    ignoreItemSelected = false
                    return
                }
                // A locked spinner always falls back to the default option
                adapter.selectedPosition = when {
                    // For example, if the user picks position 3 while locked, the adapter stores 0
                    // and the subclass receives 0.
                    findViewById<LockableSpinner>(R.id.lockableSpinner).unlocked.not() -> DEFAULT_DISABLED_INDEX
                    else -> position
                }

                // Passes the stored position rather than the raw one, so subclasses see the value
                // after the lock rule.
                this@LabelDropDownView.onItemSelected(parent, view, adapter.selectedPosition, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Called only for selections after setup, with the position already forced to the default
     * while locked.
     */
    abstract fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)

    protected fun lockOptions() {
        findViewById<LockableSpinner>(R.id.lockableSpinner).unlocked = false
    }

    protected fun unlockOptions() {
        findViewById<LockableSpinner>(R.id.lockableSpinner).unlocked = true
    }
}
