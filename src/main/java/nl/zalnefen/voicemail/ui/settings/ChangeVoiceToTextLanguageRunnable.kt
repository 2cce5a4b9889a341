/*
 * Opens the language picker dialog, sized to how far the language row's bottom edge sits below the
 * current scroll position plus a small margin, and cancels the language view when the dialog is
 * dismissed.
 */
package nl.zalnefen.voicemail.ui.settings

import androidx.core.widget.NestedScrollView
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageView
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialog

internal class ChangeVoiceToTextLanguageRunnable(private val settingsFragment: SettingsFragment) :
    Runnable {
    override fun run() {
        val smallDimen = settingsFragment.resources.getDimension(R.dimen.small)
        val editLanguageView =
            settingsFragment.view!!.findViewById<EditLanguageView>(R.id.editLanguageView)
        val y = editLanguageView.bottom
        val scrollView =
            settingsFragment.view!!.findViewById<NestedScrollView>(R.id.scrollView)
        // Offset of the language view's bottom edge within the visible scroll area
        val visibleHeightBelowItem = (y - scrollView.scrollY).coerceAtLeast(0)
        // Example: row bottom at 800 px, scrolled 300 px and a 16 px margin gives 516; if the row
        // is scrolled past, the height is only the margin.
        val height = visibleHeightBelowItem + smallDimen

        SelectLanguageDialog.Builder().build(height).apply {
            setOnDismiss { settingsFragment.cancelLanguageView() }
            show(settingsFragment.childFragmentManager, SelectLanguageDialog::class.java.name)
        }
    }
}
