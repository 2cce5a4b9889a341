/*
 * Shows a permission explanation dialog whose text depends on which denied permissions still need
 * explaining, and passes the user's answer back. The caller sets deniedPermissions, returnIntent
 * and requestCode before the dialog is created. onCreate hands deniedPermissions to the view
 * model. observeExplanation reacts to the posted explanation: it picks the strings, records in
 * preferences which explanations were shown, and registers a result handler. That handler sends
 * the result to the target fragment's onActivityResult when one is set, otherwise starts an
 * activity built from a copy of returnIntent, then dismisses the dialog.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio.permission

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel.Explanation

open class PermissionExplanationDialog : nl.zalnefen.voicemail.widget.PermissionExplanationDialog() {

    /**
     * The factory ignores modelClass and returns the instance from the application's
     * mKnownViewModels provider, so the view model is supplied by App rather than constructed
     * here, which is why the cast is unchecked.
     */
    private val vm: PermissionExplanationDialogViewModel by createViewModelLazy(
        PermissionExplanationDialogViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return (requireActivity().application as App)
                        .mKnownViewModels
                        .voiceMemoPermissionExplanationDialogViewModel.get() as T
                }
            }
        }
    )
    /**
     * Must be non-null by the time the user answers, because both result paths unwrap it with !!.
     */
    @JvmField
    var requestCode: Int? = null
    lateinit var returnIntent: Intent
    /**
     * Must be assigned before onCreate, which passes it to the view model; reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var deniedPermissions: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.requestExplanation(deniedPermissions)
    }

    fun observeExplanation() {
        observe(vm.explanation) { explanation ->
            @StringRes val bodyRes: Int
            @StringRes val subTextRes: Int
            when (explanation) {
                Explanation.FILES_ONLY -> {
                    bodyRes = R.string.dialog_permission_explanation_body_store_files
                    subTextRes = R.string.dialog_permission_explanation_subtext_store_files
                }
                Explanation.AUDIO_ONLY -> {
                    bodyRes = R.string.dialog_permission_explanation_body_record_audio
                    subTextRes = R.string.dialog_permission_explanation_subtext_record_audio
                }
                Explanation.BOTH -> {
                    bodyRes = R.string.dialog_permission_explanation_body_record_audio_and_store_files
                    subTextRes = R.string.dialog_permission_explanation_subtext_record_audio_and_store_files
                }
                // Nothing is left to explain, so the dialog closes without setting text or a
                // result handler, and no result is delivered.
                Explanation.NEITHER -> {
                    dismiss()
                    return@observe
                }
            }
            // Setting the flags here makes a later request skip explanations already shown; for
            // example, after BOTH is displayed, both flags are true and a repeat request with the
            // same denied permissions yields NEITHER.
            if (explanation == Explanation.BOTH || explanation == Explanation.AUDIO_ONLY) {
                vm.setAudioPermissionExplanationShown(true)
            }
            if (explanation == Explanation.BOTH || explanation == Explanation.FILES_ONLY) {
                vm.setFilesPermissionExplanationShow(true)
            }
            setBodyText(getString(bodyRes))
            setSubText(getString(subTextRes))
            onResult { result ->
                val targetFragment = this.targetFragment
                // Any result other than RESULT_POSITIVE is reported as RESULT_NEGATIVE.
                val resultCode =
                    if (result == RESULT_POSITIVE) RESULT_POSITIVE else RESULT_NEGATIVE

                if (targetFragment != null) {
                    targetFragment.onActivityResult(
                        requestCode!!,
                        resultCode,
                        Intent().apply {
                            putExtras(
                                bundleOf(EXTRA_RESULT to
                                        if (result == RESULT_POSITIVE) RESULT_POSITIVE else RESULT_NEGATIVE
                                )
                            )
                        }
                    )
                } else {
                    // With no target fragment, the result travels as an extra on a copy of
                    // returnIntent, so the stored intent is not modified.
                    startActivityForResult(
                        Intent(returnIntent).putExtra(EXTRA_RESULT, resultCode),
                        requestCode!!
                    )
                }
                dismiss()
            }
        }
    }

    companion object {
        const val EXTRA_RESULT = "result"
        const val RESULT_POSITIVE = 0
        const val RESULT_NEGATIVE = 1
    }
}
