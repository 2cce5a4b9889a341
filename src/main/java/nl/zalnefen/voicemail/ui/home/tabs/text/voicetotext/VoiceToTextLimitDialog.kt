/*
 * Shows a full-screen dialog that lets the user pick a voice-to-text language and then continue
 * recording. Preferences are injected in onCreateDialog, which runs before the view is created, so
 * onViewCreated can read them. The OK button and a cancel both call
 * actionHandler.resumeVoiceToText. The isShowing field tracks visibility through show, dismiss and
 * onCancel. A nested SelectLanguageDialog edits the language, and when it is dismissed the
 * selector is reset to the saved preference.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import androidx.fragment.app.FragmentManager
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.ranges.coerceAtLeast
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.settings.language.LanguageSelector
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialog

class VoiceToTextLimitDialog(private val actionHandler: ActionHandler) : BaseDialog() {
    /**
     * The preferences of the user.
     */
    @JvmField
    @Inject
    var preferences: Preferences? = null

    /**
     * Set in show and cleared in dismiss or onCancel, so callers can avoid opening a second copy.
     */
    var isShowing: Boolean = false
        private set

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        isShowing = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_voice_to_text_limit, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection must happen before super creates the dialog, so that preferences is set before
        // the view callbacks run.
        AndroidSupportInjection.inject(this)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        initSelector()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, to fill the screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * A cancel, such as back or an outside tap, also resumes recording, just as the OK button
     * does.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isShowing = false
        actionHandler.resumeVoiceToText()
    }

    override fun dismiss() {
        super.dismiss()
        isShowing = false
    }

    private fun cancelSelectLanguage() {
        requireView().findViewById<LanguageSelector>(R.id.languageSelector).cancel()
    }

    private fun setLanguage(languageCode: String) {
        requireView().findViewById<LanguageSelector>(R.id.languageSelector).setLanguage(languageCode)
    }

    private fun initClickListeners() {
        val okButton = requireView().findViewById<Button>(R.id.okButton)
        okButton.setOnClickListener {
            // After this is set, the explanation stays hidden on later recordings.
            preferences?.displayVoiceToTextExplanation = false // Stop displaying the voice-to-text explanation
            dismiss()
            actionHandler.resumeVoiceToText()
        }

        val moreInfoButton = requireView().findViewById<Button>(R.id.moreInformation)
        moreInfoButton.setOnClickListener {
            VoiceToTextInfoDialog().show(parentFragmentManager, null)
        }
    }

    private fun initSelector() {
        val languageSelector = requireView().findViewById<LanguageSelector>(R.id.languageSelector)
        languageSelector.showEditLanguageDialog = {
            showSelectLanguageDialog()
        }
        // The selector shows nothing until a preferred language exists.
        preferences?.preferredLanguage?.let {
            setLanguage(it.value)
        }
    }

    private fun showSelectLanguageDialog() {
        val padding = resources.getDimension(R.dimen.small)
        val selector = requireView().findViewById<LanguageSelector>(R.id.languageSelector)
        // Example: a selector bottom of 800 px with 16 px of padding caps the language list at 784
        // px. A negative bottom is treated as 0.
        val maxHeight = selector.bottom.coerceAtLeast(0) - padding

        val dialog = SelectLanguageDialog.Builder().build(maxHeight)
        // Cancels the selector's edit state, then re-applies the stored language if one is set.
        dialog.setOnDismiss {
            cancelSelectLanguage()
            preferences?.preferredLanguage?.let { preferredLanguage ->
                preferredLanguage.value?.let { language -> setLanguage(language) }
            }
        }
        dialog.show(childFragmentManager, SelectLanguageDialog::class.java.name)
    }

    interface ActionHandler {
        /**
         * Describes what should happen when the user continues the recording.
         */
        fun resumeVoiceToText()
    }
}
