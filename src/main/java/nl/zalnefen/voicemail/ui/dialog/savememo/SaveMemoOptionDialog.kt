/*
 * Shows a dialog about the save-memo option, with a continue button, a "don't show again" checkbox
 * and a tappable link into the settings screen. onCreateView sets the width and inflates the
 * layout. onViewCreated then wires the listeners, the clickable settings text and the save-button
 * hint, all through requireView(). State lives in SaveMemoOptionDialogViewModel: the checkbox
 * writes into its preference property, and the hint's visibility follows whether the user is
 * logged in anonymously.
 */
package nl.zalnefen.voicemail.ui.dialog.savememo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.utils.ui.addClickableSpan

class SaveMemoOptionDialog : BaseDialog() {
    // The view model instance is provided by the application's known view models
    private val vm: SaveMemoOptionDialogViewModel by createViewModelLazy(
        SaveMemoOptionDialogViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and always returns the application's provided
            // instance, which is why the cast is unchecked. The activity must be non-null, so
            // the view model may only be touched while attached.
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return (requireActivity().application as App).mKnownViewModels
                        .saveMemoOptionDialogViewModel.get() as T
                }
            }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes DIALOG_WIDTH_PERCENTAGE (0.9) to the base dialog's width setting before the
        // layout is inflated.
        setDialogWidth(DIALOG_WIDTH_PERCENTAGE)
        return inflater.inflate(R.layout.dialog_save_memo_option, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These helpers look views up with requireView(), so they must run here, once the view
        // exists, and not from onCreateView.
        initClickListeners()
        initClickableTextSpan()
        initSaveButtonPositionText()
    }

    private fun initSaveButtonPositionText() {
        // Shown only for users who are not logged in anonymously; asVisibility turns the negated
        // flag into a View visibility value.
        requireView().findViewById<TextView>(R.id.saveButtonPositionDescription).visibility = (!vm.isAnonymous).asVisibility()
    }

    private fun initClickableTextSpan() {
        val clickableText = getString(R.string.dialog_save_memo_option_description_settings_clickable)
        val description = getString(R.string.dialog_save_memo_option_description_settings)

        val spannableString = SpannableString(description)

        // Makes the clickableText part of the description tappable. A tap opens SettingsActivity
        // with a "should_scroll_to" extra that names the save-memo dropdown as the target.
        spannableString.addClickableSpan(clickableText, true, false) {
            val context: Context = requireActivity()
            val intent = Intent(context, SettingsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("should_scroll_to", SettingsFragment.Companion.ScrollTarget.SaveMemoDropdownTarget)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.dialogSettingsDescription).text = spannableString
        // LinkMovementMethod is what routes taps on the text to the clickable span; without it the
        // text would show, but tapping it would do nothing.
        requireView().findViewById<TextView>(R.id.dialogSettingsDescription).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener {
            dismiss()
        }

        // Each toggle writes the new state to the preference at once, so nothing waits for
        // dismiss, and unchecking the box again undoes the choice.
        requireView().findViewById<AppCompatCheckBox>(R.id.dontShowAgainCheckBox).setOnCheckedChangeListener { _, isChecked ->
            vm.dontShowSaveMemoOptionDialog.value = isChecked
        }
    }

    companion object {
        const val DIALOG_WIDTH_PERCENTAGE = 0.9f
    }
}
