/*
 * Shows a full-screen prompt to install the wearable companion app and records in preferences when
 * it should stop appearing. The user can close it, defer it, or install through a listener that
 * the host supplies. Injection runs in onCreateDialog before any click handler or onDismiss reads
 * preferences. Because preferences is nullable, a missing injection skips the preference writes.
 * The host must set listener before the install button is tapped, or that tap throws.
 */
package nl.zalnefen.voicemail.wearable.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences

class InstallWearableAppDialog : BaseDialog() {

    /**
     * Filled by AndroidSupportInjection in onCreateDialog. The safe calls below mean a null value
     * skips the preference writes instead of crashing.
     */
    @Inject
    @JvmField
    var preferences: Preferences? = null

    /**
     * Set by the host before showing the dialog. If it is still null, the install button throws
     * IllegalStateException.
     */
    var listener: InstallWearableListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_install_wearable_app, container)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection happens before super builds the dialog, so preferences is ready by the time
        // the view and its click handlers exist.
        AndroidSupportInjection.inject(this)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to the full screen in both directions. If dialog or window is null,
        // nothing changes.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        // Cancel
        requireView().findViewById<Button>(R.id.dialogInstallWearableMaybeLaterButton).setOnClickListener {
            dismiss()
        }

        // Open wearable app installation intent
        requireView().findViewById<Button>(R.id.dialogInstallWearableInstallAppButton).setOnClickListener {
            // Fails fast when the host forgot to set listener, rather than silently ignoring the
            // tap.
            val listener = listener ?: throw IllegalStateException("InstallWearableListener must be initialized")
            listener.openWearableIntent()
            // Installing turns the prompt off for good, whether or not the checkbox is ticked.
            preferences?.displayInstallWearableAppDialog?.value = false
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Each dismiss() above leads here, so the don't-show-again choice is honoured whichever
        // button closed the dialog.
        val checkbox = requireView().findViewById<CheckBox>(R.id.dontShowAgainCheckbox)
        if (checkbox.isChecked) {
            preferences?.displayInstallWearableAppDialog?.value = false
        }
        super.onDismiss(dialog)
    }

    interface InstallWearableListener {
        fun openWearableIntent()
    }
}
