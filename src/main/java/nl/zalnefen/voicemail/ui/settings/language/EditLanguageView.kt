package nl.zalnefen.voicemail.ui.settings.language

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialog

/**
 * The settings row for the voice-to-text language: shows the preferred language through a
 * [LanguageSelector] and opens the [SelectLanguageDialog] below itself to change it.
 */
class EditLanguageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val languageSelector = LanguageSelector(context).also { addView(it) }
    private var vm: EditLanguageViewModel? = null
    private var dialog: SelectLanguageDialog? = null

    interface ActionHandler {
        fun showEditLanguageDialog()
    }

    fun setVm(vm: EditLanguageViewModel?) {
        this.vm = vm
        showPreferredLanguage()
    }

    fun setActionHandler(actionHandler: ActionHandler) {
        languageSelector.showEditLanguageDialog = { actionHandler.showEditLanguageDialog() }
    }

    /**
     * Opens the language list just below this row; when it closes, the chosen language is shown.
     */
    fun show() {
        val activity = context as? FragmentActivity ?: return
        val scrollY = (parent?.parent as? NestedScrollView)?.scrollY ?: 0
        val verticalPosition = (bottom - scrollY).coerceAtLeast(0) + resources.getDimension(R.dimen.small)
        dialog = SelectLanguageDialog.Builder().build(verticalPosition).apply {
            setOnDismiss { cancel() }
            show(activity.supportFragmentManager, SelectLanguageDialog::class.java.name)
        }
    }

    /**
     * Closes the language list if it is open and shows the stored language again.
     */
    fun cancel() {
        dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        dialog = null
        languageSelector.cancel()
        showPreferredLanguage()
    }

    private fun showPreferredLanguage() {
        vm?.preferredLanguage?.value?.let { languageSelector.setLanguage(it) }
    }
}
