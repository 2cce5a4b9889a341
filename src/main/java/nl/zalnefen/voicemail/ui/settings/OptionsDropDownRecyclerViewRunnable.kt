/*
 * Runs the fragment's applyInitialScroll on one row of the options list, chosen by index, or on
 * the drop-down view instead.
 */
package nl.zalnefen.voicemail.ui.settings

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.R

internal class OptionsDropDownRecyclerViewRunnable(
    private val optionsRecycler: RecyclerView,
    private val settingsFragment: SettingsFragment,
    private val indexOfSaveMemoOption: Int
) : Runnable {
    override fun run() {
        // Fall back to the whole drop-down view when the option row isn't laid out
        if (optionsRecycler.childCount <= indexOfSaveMemoOption) {
            val optionsDropDownView =
                settingsFragment.view!!.findViewById<DropDownsView>(R.id.dropDownsView)
            with(settingsFragment) { optionsDropDownView.applyInitialScroll() }
        } else {
            // The with block brings applyInitialScroll, an extension declared in the fragment,
            // into scope.
            with(settingsFragment) { optionsRecycler[indexOfSaveMemoOption].applyInitialScroll() }
        }
    }
}
